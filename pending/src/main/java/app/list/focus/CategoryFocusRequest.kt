package app.list.focus

import com.dalnedex.app.data.model.response.SearchType

import app.tabs.FeedTab as AppTopLevelTab

import home.HomeCollapsingHeaderState
import home.HomeFocusCoordinator

import screen.requestSearchCategoryFocus

/**
 * Action that asks the search screen to move focus to its category row.
 */
internal fun CategoryFocusRequest(
    isTabSelected: Boolean,
    isScreenVisible: Boolean,
    headerState: HomeCollapsingHeaderState,
    categories: List<SearchType>,
    visibleCategories: List<SearchType>,
    uiState: x0.w0<SearchUiState>,
    tab: AppTopLevelTab?,
    focusCoordinator: HomeFocusCoordinator,
): () -> Boolean = {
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
