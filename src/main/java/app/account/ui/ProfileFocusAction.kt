/*
 * With kind 0, when focused and a tab exists, this sets the tab's region to ProfileContent and
 * calls refresh(0), returning Unit. Any other kind requests ProfileContent focus with a null
 * FocusRequest. It returns true only when tab, navigator and focused are all present.
 */
package app.account.ui

import app.tabs.FeedTab
import app.home.feed2.FocusRequest
import app.home.feed2.FocusNavigator
import app.home.feed2.Region2

class ProfileFocusAction(
    private val kind: Int,
    private val tab: FeedTab?,
    private val coordinator: FocusNavigator?,
    private val focused: Boolean,
) {
    operator fun invoke(): Any =
        if (kind == 0) {
            if (focused) {
                tab?.let {
                    coordinator?.setRegion(it, Region2.ProfileContent)
                    coordinator?.refresh(0)
                }
            }
            Unit
        } else {
            if (tab != null && coordinator != null && focused) {
                coordinator.requestFocus(tab, Region2.ProfileContent, FocusRequest(null))
                true
            } else {
                false
            }
        }
}
