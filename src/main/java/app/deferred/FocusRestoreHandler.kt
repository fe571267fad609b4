/*
 * One function object serves two home callbacks, and kind picks which. Kind 0 takes a restored
 * focus key and clears the saved home focus when the key matches. Kind 1 takes a FeedTab and
 * writes its ordinal into the home tab index. The argument is cast by kind, so a value of the
 * wrong type throws ClassCastException.
 */
package app.deferred

import app.tabs.FeedTab
import kotlin.jvm.functions.Function1

class FocusRestoreHandler(val state: NavStateHolder, val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val restoredKey = p1 as String
                val detailReturnState = state.detailReturnState
                // Only the key that is still saved gets cleared, so a stale key leaves a newer
                // saved focus in place.
                if (restoredKey == detailReturnState.homeVideoFocusRestoreKeyState.value) {
                    detailReturnState.homeVideoFocusRestoreKeyState.value = null
                    detailReturnState.homeVideoFocusRestoreTabIndexState.value = null
                    detailReturnState.homeVideoFocusRestoreReadyState.value = false
                    detailReturnState.homeVideoFocusRestoreLeftHomeState.value = false
                }
            }
            else -> {
                val targetTab = p1 as FeedTab
                val targetIndex = targetTab.ordinal
                val homeTabIndexState = state.homeNavState.homeTabIndexState
                val tabList = FeedTab.entries
                homeTabIndexState.intValue = (
                    tabList.getOrNull(targetIndex)?.ordinal
                        ?: FeedTab.RECOMMEND.ordinal
                )
            }
        }
    }
}
