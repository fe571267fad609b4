/*
 * Handles home clicks that take two arguments, and kind picks the action. Kind 0 opens a live
 * room: it saves the scroll key under the LIVE tab, or clears all home focus when the key is null.
 * In both cases it drops comment focus and then navigates. Kinds 1 to 3 open a video detail
 * through AppUtils.openVideoDetail, passing a TabSwitchAction that records the focus key under
 * RECOMMEND, SEARCH or DYNAMIC.
 */
package app.deferred

import com.dalnedex.app.data.model.response.VideoItem
import app.tabs.FeedTab
import app.util.media.AppUtils
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function2

class NavActionHandler(
    val state: NavStateHolder,
    val navController: NavHostController,
    val kind: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val detailReturnState = state.detailReturnState
                val roomId = p1 as Long
                val scrollKey = p2 as String?
                if (scrollKey == null) {
                    // With no key, the four home-focus fields are reset to the same values
                    // FocusRestoreHandler kind 0 writes, so nothing is restored on return.
                    detailReturnState.homeVideoFocusRestoreKeyState.value = null
                    detailReturnState.homeVideoFocusRestoreTabIndexState.value = null
                    detailReturnState.homeVideoFocusRestoreReadyState.value = false
                    detailReturnState.homeVideoFocusRestoreLeftHomeState.value = false
                    detailReturnState.clearDetailCommentFocus()
                } else {
                    detailReturnState.saveHomeVideoFocus(FeedTab.LIVE, scrollKey)
                    detailReturnState.clearDetailCommentFocus()
                }
                // A roomId of 123 navigates to live_player/123, which matches the
                // live_player/{roomId} pattern.
                navController.navigate("live_player/$roomId")
            }
            1 -> {
                val focusKey = p1 as String
                val video = p2 as VideoItem
                AppUtils.openVideoDetail(
                    navController,
                    video,
                    TabSwitchAction(state, focusKey, 0),
                )
            }
            2 -> {
                val focusKey = p1 as String
                val video = p2 as VideoItem
                AppUtils.openVideoDetail(
                    navController,
                    video,
                    TabSwitchAction(state, focusKey, 1),
                )
            }
            else -> {
                val focusKey = p1 as String
                val video = p2 as VideoItem
                AppUtils.openVideoDetail(
                    navController,
                    video,
                    TabSwitchAction(state, focusKey, 2),
                )
            }
        }
    }
}
