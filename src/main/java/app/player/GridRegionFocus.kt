package app.player

import app.home.feed2.FocusNavigator
import app.home.feed2.FocusRequest
import app.home.feed2.Region2
import app.tabs.FeedTab

/**
 * UiCallback kind 4: (tab, navigator, enabled). Called with a body index, it moves focus into the
 * tab's Grid region at that index.
 */
class GridRegionFocus(
    val item: FeedTab?,
    val navigator: FocusNavigator?,
    val enabled: Boolean,
) : (Int) -> Boolean {
    override fun invoke(bodyIndex: Int): Boolean {
        // Reports the move as not handled when disabled or when the tab or navigator is
        // missing.
        return if (!enabled || item == null || navigator == null) {
            false
        } else {
            navigator.requestFocus(item, Region2.Grid, FocusRequest(bodyIndex))
            true
        }
    }
}
