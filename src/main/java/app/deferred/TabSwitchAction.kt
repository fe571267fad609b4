/*
 * A deferred action that records a focus key for one feed tab and clears comment focus. Kind 0
 * does this inline for RECOMMEND; kind 1 uses selectTab for SEARCH, and any other kind uses it for
 * DYNAMIC.
 */
package app.deferred

import app.tabs.FeedTab
import kotlin.Function0

class TabSwitchAction(
    val state: NavStateHolder,
    val focusKey: String,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> state.detailReturnState.let { detailReturnState ->
                detailReturnState.saveHomeVideoFocus(FeedTab.RECOMMEND, focusKey)
                detailReturnState.clearDetailCommentFocus()
            }
            1 -> state.selectTab(FeedTab.SEARCH, focusKey)
            else -> state.selectTab(FeedTab.DYNAMIC, focusKey)
        }
    }
}
