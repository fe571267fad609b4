/*
 * Small adapters that unwrap a Compose key event to the Android KeyEvent, pass it to callbacks,
 * and return whether the event was consumed.
 */
package app.player

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

internal object KeyEventHandler {
    fun handleNonBackKey(event: ComposeKeyEvent, onKeyEvent: (KeyEvent) -> Boolean): Boolean {
        val keyEvent = event.nativeKeyEvent
        // Back is always reported as unhandled, so it is left for other handlers.
        return if (keyEvent.keyCode != KeyEvent.KEYCODE_BACK) onKeyEvent(keyEvent) else false
    }

    // Reports whether a pressed D-pad key moves horizontally; the event itself is never consumed.
    fun handleDirectionKey(event: ComposeKeyEvent, onDirection: (Boolean) -> Unit): Boolean {
        val keyEvent = event.nativeKeyEvent
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> onDirection(false)
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> onDirection(true)
                else -> Unit
            }
        }
        return false
    }

    fun handleKeyDown(event: ComposeKeyEvent, onKeyCode: (Int) -> Boolean): Boolean {
        val keyEvent = event.nativeKeyEvent
        // Only key-down events reach onKeyCode; any other action returns false without calling it.
        return if (keyEvent.action == KeyEvent.ACTION_DOWN) onKeyCode(keyEvent.keyCode) else false
    }
}
