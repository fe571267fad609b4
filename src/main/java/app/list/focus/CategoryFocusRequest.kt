package app.list.focus

import com.dalnedex.app.data.model.response.SearchType

import app.tabs.FeedTab as AppTopLevelTab

import app.home.feed2.FocusNavigator as HomeFocusCoordinator
import app.home.feed2.ResettableCounters as HomeCollapsingHeaderState

import app.search2.requestSearchCategoryFocus

/**
 * Action that asks the search screen to move focus to its category row.
 */
internal fun CategoryFocusRequest(
    isTabSelected: Boolean,
    isScreenVisible: Boolean,
    headerState: HomeCollapsingHeaderState,
    categories: List<SearchType>,
    visibleCategories: List<SearchType>,
    uiState: androidx.compose.runtime.MutableState<SearchUiState>,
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
