/*
 * Routes a key-down event to one of four callbacks by native key code and returns that callback's
 * result as handled. Any other code, or any other action, yields false.
 */
package app.tvfocus

import androidx.compose.ui.input.key.KeyEvent

class DpadKeyHandler(val onDpadUp: () -> Boolean, val onDpadDown: () -> Boolean, val onDpadLeft: () -> Boolean, val onDpadRight: () -> Boolean) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Only key-down events are handled.
        if (keyEvent.nativeKeyEvent.getAction() != 0) return false
        return when (keyEvent.nativeKeyEvent.getKeyCode()) {
            19 -> onDpadUp()
            20 -> onDpadDown()
            21 -> onDpadLeft()
            22 -> onDpadRight()
            else -> false
        }
    }
}
