/*
 * Handles key events for a recommended video card and reports whether the key was consumed.
 * Nothing is handled while keyHandlingEnabled is false. Up and down keys are always left to the
 * caller. Any other key updates the shared D-pad state first, then goes to the recycler focus
 * controller, and finally to the grid key navigator, whose answer is returned.
 */
package app.home.feed2

import focus.FocusCoordinator as GridKeyNavigator
import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.MutableState
import app.tabs.FeedTab

internal class KeyEventHandler(
    val controller: RecyclerFocusController,
    val keyNavigator: GridKeyNavigator,
    val keyHandlingEnabled: MutableState<Boolean>,
    val dpadState: MutableState<FeedTab?>,
    val dpadRepeatState: MutableState<FocusCallback?>
) : (View, HomeRecommendVideoCardItem, Int, Int, KeyEvent) -> Boolean {
    override fun invoke(
        itemView: View,
        item: HomeRecommendVideoCardItem,
        position: Int,
        keyCode: Int,
        event: KeyEvent
    ): Boolean = if (!keyHandlingEnabled.value) {
        false
    } else {
        when (keyCode) {
            // 19 and 20 are Android's KEYCODE_DPAD_UP and KEYCODE_DPAD_DOWN; returning false lets
            // vertical moves reach other handlers.
            19, 20 -> false
            else -> {
                // The D-pad state is updated before the controller and navigator see the key, so
                // they read the values for this key press.
                handleDpadKey(keyHandlingEnabled, dpadState, dpadRepeatState, keyCode, event)
                controller.onKey(keyCode, event)
                keyNavigator.handleKeyEvent(itemView, position, keyCode, event)
            }
        }
    }
}
