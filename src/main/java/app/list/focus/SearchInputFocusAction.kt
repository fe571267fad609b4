package app.list.focus

import androidx.compose.ui.focus.FocusRequester
import app.search2.requestSearchInputFocus
import app.tabs.FeedTab as AppTopLevelTab
import app.home.feed2.FocusNavigator as HomeFocusCoordinator
import app.home.feed2.ResettableCounters as HomeCollapsingHeaderState

/**
 * Runs the search-input focus request as a no-argument callback with the five values fixed at
 * construction, returning whatever requestSearchInputFocus reports.
 */
internal class SearchInputFocusAction(
    private val expanded: Boolean,
    private val headerState: HomeCollapsingHeaderState,
    private val focusRequester: FocusRequester,
    private val tab: AppTopLevelTab,
    private val focusCoordinator: HomeFocusCoordinator,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return requestSearchInputFocus(
            expanded,
            headerState,
            focusRequester,
            tab,
            focusCoordinator,
        )
    }
}
