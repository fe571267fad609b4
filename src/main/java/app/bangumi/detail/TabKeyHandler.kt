/*
 * Redirects D-pad presses from a preview key listener: direction 1 reacts to up, and direction 0
 * or any other value reacts to down.
 */
package app.bangumi.detail

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent

// Moves focus to the requester when the matching D-pad key is pressed down
class TabKeyHandler(
    private val focusManager: FocusRequester,
    private val direction: Int
) : (KeyEvent) -> Boolean {
    /**
     * Returning true consumes the event, so the default focus search does not also move focus; any
     * other key or action returns false and passes through.
     */
    override fun invoke(event: KeyEvent): Boolean {
        return when (direction) {
            0 -> {
                // Only ACTION_DOWN counts, so focus is requested once per press and the matching
                // key-up is not consumed.
                if (event.nativeKeyEvent.action == NativeKeyEvent.ACTION_DOWN && event.nativeKeyEvent.keyCode == NativeKeyEvent.KEYCODE_DPAD_DOWN) {
                    focusManager.requestFocus()
                    true
                } else {
                    false
                }
            }
            1 -> {
                if (event.nativeKeyEvent.action == NativeKeyEvent.ACTION_DOWN && event.nativeKeyEvent.keyCode == NativeKeyEvent.KEYCODE_DPAD_UP) {
                    focusManager.requestFocus()
                    true
                } else {
                    false
                }
            }
            else -> {
                if (event.nativeKeyEvent.action == NativeKeyEvent.ACTION_DOWN && event.nativeKeyEvent.keyCode == NativeKeyEvent.KEYCODE_DPAD_DOWN) {
                    focusManager.requestFocus()
                    true
                } else {
                    false
                }
            }
        }
    }
}
