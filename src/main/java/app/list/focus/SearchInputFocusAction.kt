/*
 * Wraps its five values in a no-argument function that forwards them, in order, to
 * requestSearchInputFocus and returns its Boolean result.
 */
package app.list.focus

import androidx.compose.ui.focus.FocusRequester
import app.search2.requestSearchInputFocus
import app.tabs.FeedTab
import app.home.feed2.FocusNavigator
import app.home.feed2.ResettableCounters

internal class SearchInputFocusAction(
    private val expanded: Boolean,
    private val headerState: ResettableCounters,
    private val focusRequester: FocusRequester,
    private val tab: FeedTab,
    private val focusCoordinator: FocusNavigator,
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
