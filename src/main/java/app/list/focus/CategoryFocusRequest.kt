package app.list.focus

import com.dalnedex.app.data.model.response.SearchType

import app.tabs.FeedTab

import app.home.feed2.FocusNavigator
import app.home.feed2.ResettableCounters

import app.search2.requestSearchCategoryFocus

/**
 * Action that asks the search screen to move focus to its category row.
 */
internal fun CategoryFocusRequest(
    isTabSelected: Boolean,
    isScreenVisible: Boolean,
    headerState: ResettableCounters,
    categories: List<SearchType>,
    visibleCategories: List<SearchType>,
    uiState: androidx.compose.runtime.MutableState<SearchUiState>,
    tab: FeedTab?,
    focusCoordinator: FocusNavigator,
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
