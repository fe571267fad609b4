/*
 * Builds the composable body of the search results area, which the caller invokes with a top
 * padding and a scroll-offset callback. Branches are checked in order: a first-page load, then an
 * error message, then the search type. Because of this order, loading a later page keeps the
 * current results on screen. The video and UP branches both give their list a load-more action
 * gated by isLoadingMore and a category-focus request used when focus leaves the top of the list.
 */
package app.list.focus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.tv.material3.Text

import com.dalnedex.app.data.model.response.SearchType
import com.dalnedex.app.data.model.response.SearchUpItem
import com.dalnedex.app.data.model.response.VideoItem

import app.tabs.FeedTab
import app.tabs.FeedDimens

import app.home.feed2.FocusNavigator
import app.home.feed2.ResettableCounters
import app.home.feed2.VideoCardGrid

import app.search2.requestSearchCategoryFocus

/**
 * Result area of the search screen: a loading or error message, the video grid,
 * the UP list or a plain grid, depending on the current search type.
 */
fun SearchScreenContent2(
    viewModel: SearchViewModel,
    focusCoordinator: FocusNavigator,
    tab: FeedTab?,
    viewPool: RecycledViewPool,
    uiState: State<SearchUiState>,
    isTabSelected: Boolean,
    isScreenVisible: Boolean,
    headerState: ResettableCounters,
    categories: List<SearchType>,
    visibleCategories: List<SearchType>,
    onVideoClick: (Any?, Int) -> Unit,
    lightBackground: Boolean,
    focusedItemState: MutableState<Int>,
    scrollRestoreState: MutableState<Int>,
    onUpClick: (SearchUpItem) -> Unit,
): @Composable (Dp, (Int) -> Unit) -> Unit = { topPadding, onScrollOffset ->
    if (uiState.value.isLoading && uiState.value.page == 1) {
        // Only a page-1 load reaches this branch. With isLoading true and page 3, the check fails
        // and the results below render instead. The text color switches on lightBackground.
        Box(Modifier.fillMaxSize().padding(top = topPadding), contentAlignment = Alignment.Center) {
            Text(
                "搜索中...",
                color = if (lightBackground) Color(0xFF61666D) else Color.White,
            )
        }
    } else if (!uiState.value.errorMessage.isNullOrBlank()) {
        // Any non-blank message replaces the results, whatever the search type. A null or blank
        // message falls through to the type checks.
        Box(Modifier.fillMaxSize().padding(top = topPadding), contentAlignment = Alignment.Center) {
            Text(
                uiState.value.errorMessage ?: "Search failed.",
                color = Color(0xFFFB7299),
            )
        }
    } else if (uiState.value.searchType == SearchType.VIDEO) {
        val videoResults = uiState.value.videoResults
        // Side and bottom padding come from the feed dimensions, while the top inset is the one
        // passed in by the caller.
        val padding = PaddingValues(FeedDimens.horizontalPadding, topPadding, FeedDimens.horizontalPadding, FeedDimens.bottomPadding)
        val searchType = uiState.value.searchType
        // The method reference is remembered per view model, so the grid gets the same function
        // instance across recompositions.
        val loadMore = remember(viewModel) { viewModel::loadMore }
        // It is keyed on the State object, not its value. The lambda reads uiState.value when
        // called, so it sees the latest isLoadingMore without being rebuilt.
        val canLoadMore = remember(uiState) { { !uiState.value.isLoadingMore } }
        // Only the index of the focused card is stored. The item itself is ignored.
        val onItemFocused = remember { { _: VideoItem, index: Int -> focusedItemState.value = index } }
        // The lambda is rebuilt whenever any of its eight inputs changes, so the request never
        // runs with a stale tab, visibility or category list. It returns the Boolean from
        // requestSearchCategoryFocus.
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
        // Forwards a clicked card and its index to onVideoClick, staying the same lambda until the
        // view model or callback changes.
        val onItemClick = remember(viewModel, onVideoClick) { { item: VideoItem, index: Int -> onVideoClick(item, index) } }
        // The grid in the build takes no grid state, no restore step and no type; the first row's
        // up key goes to the category row.
        VideoCardGrid(
            videoResults,
            Modifier.fillMaxSize(),
            4,
            padding,
            viewPool,
            onScrollOffset,
            canLoadMore,
            loadMore,
            onItemFocused,
            { requestCategoryFocus() },
            null,
            onItemClick,
        )
    } else if (uiState.value.searchType == SearchType.UP) {
        // The top padding goes into the list's content padding rather than the Box, so the bottom
        // loading text is aligned to the whole area.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            val upResults = uiState.value.upResults
            val padding = PaddingValues(FeedDimens.horizontalPadding, topPadding, FeedDimens.horizontalPadding, FeedDimens.bottomPadding)
            val loadMore = remember(viewModel) { viewModel::loadMore }
            val canLoadMore = remember(uiState) { { !uiState.value.isLoadingMore } }
            // It uses the same eight keys as the video branch, so both lists issue the
            // category-focus request the same way.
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
                Modifier.fillMaxSize(),
                padding,
                focusCoordinator,
                onScrollOffset,
                canLoadMore,
                loadMore,
                requestCategoryFocus,
                onUpClick,
            )
            // This text is overlaid 24dp above the bottom edge, only while a further page loads. A
            // first-page load is caught by the first branch instead.
            if (uiState.value.isLoadingMore) {
                Text("加载中...", Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp), Color.Gray)
            }
        }
    } else {
        // Any other search type gets a fixed four-column grid with 16dp gaps in both directions
        // and the same padding as the other branches.
        val columns = GridCells.Fixed(4)
        val padding = PaddingValues(FeedDimens.horizontalPadding, topPadding, FeedDimens.horizontalPadding, FeedDimens.bottomPadding)
        val spacing = 16.dp
        val horizontalSpacing = Arrangement.spacedBy(spacing)
        val verticalSpacing = Arrangement.spacedBy(spacing)
        val gridContent = remember(uiState) { { _: Any? -> } }
        LazyVerticalGrid(columns, Modifier.fillMaxSize(), contentPadding = padding, verticalArrangement = verticalSpacing,
            horizontalArrangement = horizontalSpacing) { gridContent(null) }
    }
}
