package app.list.focus

import app.ui.layout.d1_2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import c8.h1_2

import com.dalnedex.app.data.model.response.SearchType
import com.dalnedex.app.data.model.response.SearchUpItem

import app.tabs.FeedTab as AppTopLevelTab
import components.ContentBottomPadding
import components.ContentHorizontalPadding

import home.HomeCollapsingHeaderState
import home.HomeFocusCoordinator
import home.HomeGridState
import home.VideoCardGrid

import screen.requestSearchCategoryFocus

import ui.selection.c1_2

/**
 * Result area of the search screen: a loading or error message, the video grid,
 * the UP list or a plain grid, depending on the current search type.
 */
fun SearchScreenContent2(
    viewModel: SearchViewModel,
    gridState: HomeGridState,
    focusCoordinator: HomeFocusCoordinator,
    tab: AppTopLevelTab?,
    viewPool: h1_2,
    uiState: x0.w0<SearchUiState>,
    isTabSelected: Boolean,
    isScreenVisible: Boolean,
    headerState: HomeCollapsingHeaderState,
    categories: List<SearchType>,
    visibleCategories: List<SearchType>,
    onVideoClick: (Any?, Int) -> Unit,
    lightBackground: Boolean,
    focusedItemState: x0.w0<Int>,
    scrollRestoreState: x0.w0<Int>,
    onUpClick: (SearchUpItem) -> Unit,
): @Composable (k3.f_2, (Int) -> Unit) -> Unit = { topPadding, onScrollOffset ->
    if (uiState.value.isLoading && uiState.value.page == 1) {
        // The full-screen loading text is shown only for page 1. Later pages keep the existing
        // results on screen.
        Box(a0.d_2.r(d1_2.c, 0f, topPadding.p, 0f, 0f), contentAlignment = n1.b_2.t) {
            c1_2.b(
                "搜索中...",
                color = if (lightBackground) u1.z_2.d(0xFF61666D) else u1.u_2.e,
            )
        }
    } else if (!uiState.value.errorMessage.isNullOrBlank()) {
        // A blank error message is treated as no error.
        Box(a0.d_2.r(d1_2.c, 0f, topPadding.p, 0f, 0f), contentAlignment = n1.b_2.t) {
            c1_2.b(
                uiState.value.errorMessage ?: "Search failed.",
                color = u1.z_2.d(0xFFFB7299),
            )
        }
    } else if (uiState.value.searchType == SearchType.VIDEO) {
        val videoResults = uiState.value.videoResults
        val padding = a0.v0(ContentHorizontalPadding, topPadding.p, ContentHorizontalPadding, ContentBottomPadding)
        val searchType = uiState.value.searchType
        val loadMore = remember(viewModel) { viewModel::loadMore }
        // The lambda reads uiState when it is called, so keying it on the holder is enough to keep
        // it current.
        val canLoadMore = remember(uiState) { { !uiState.value.isLoadingMore } }
        // This records the focused index. restoreFocus copies it into scrollRestoreState, but only
        // while the tab is selected and the screen is visible.
        val onItemFocused = remember { { index: Int, _: Any? -> focusedItemState.value = index } }
        val requestCategoryFocus =
            remember(isTabSelected, isScreenVisible, headerState, categories, uiState, visibleCategories, tab, focusCoordinator) {
                {
                    requestSearchCategoryFocus(
                        isTabSelected,
                        isScreenVisible,
                        headerState,
                        categories,
                        visibleCategories,
                        uiState,
                        tab,
                        focusCoordinator,
                    )
                }
            }
        val restoreFocus =
            remember(isTabSelected, isScreenVisible, viewModel) {
                {
                    if (isTabSelected && isScreenVisible) {
                        scrollRestoreState.value = focusedItemState.value
                    }
                }
            }
        val onItemClick = remember(viewModel, onVideoClick) { { item: Any?, index: Int -> onVideoClick(item, index) } }
        VideoCardGrid(
            videoResults,
            d1_2.c,
            4,
            padding,
            gridState,
            focusCoordinator,
            tab,
            null,
            searchType,
            false,
            0,
            false,
            viewPool,
            onScrollOffset,
            false,
            false,
            null,
            0,
            canLoadMore,
            loadMore,
            null,
            onItemFocused,
            null,
            false,
            requestCategoryFocus,
            restoreFocus,
            null,
            null,
            onItemClick,
        )
    } else if (uiState.value.searchType == SearchType.UP) {
        // The list and the loading-more text share this Box, so the text is drawn over the list.
        Box(d1_2.c, contentAlignment = n1.b_2.p) {
            val upResults = uiState.value.upResults
            val padding = a0.v0(ContentHorizontalPadding, topPadding.p, ContentHorizontalPadding, ContentBottomPadding)
            val loadMore = remember(viewModel) { viewModel::loadMore }
            val canLoadMore = remember(uiState) { { !uiState.value.isLoadingMore } }
            val requestCategoryFocus =
                remember(isTabSelected, isScreenVisible, headerState, categories, uiState, visibleCategories, tab, focusCoordinator) {
                    {
                        requestSearchCategoryFocus(
                            isTabSelected,
                            isScreenVisible,
                            headerState,
                            categories,
                            visibleCategories,
                            uiState,
                            tab,
                            focusCoordinator,
                        )
                    }
                }
            UpSearchResultList(
                upResults,
                d1_2.c,
                padding,
                focusCoordinator,
                tab,
                onScrollOffset,
                canLoadMore,
                loadMore,
                requestCategoryFocus,
                onUpClick,
            )
            // The text is shown only while a further page loads, 24 above the aligned edge.
            if (uiState.value.isLoadingMore) {
                c1_2.b("加载中...", a0.d_2.r(a0.x.a.a(n1.b_2.w), 0f, 0f, 0f, 24f), u1.u_2.d)
            }
        }
    } else {
        // All other search types use a four-column grid with equal 16 spacing in both directions.
        val columns = d0.a_2(4)
        val padding = a0.v0(ContentHorizontalPadding, topPadding.p, ContentHorizontalPadding, ContentBottomPadding)
        val spacing = 16f
        val horizontalSpacing = a0.k_2.g(spacing)
        val verticalSpacing = a0.k_2.g(spacing)
        val gridContent = remember(uiState) { { _: Any? -> } }
        cf.g_2.a(columns, d1_2.c, null, padding, verticalSpacing, horizontalSpacing, null, false, null, gridContent)
    }
}
