/*
 * Turns Compose key events into calls to the two callbacks, acting only on ACTION_DOWN and
 * returning whether the event was handled. Mode 0 and the default mode route D-pad up and down.
 * Mode 1 does the same but treats an absent callback as unhandled. Mode 2 routes up and right.
 */
package app.home.feed2

import android.view.KeyEvent

class KeyNavigationHandler(
    @JvmField val onUpPress: (() -> Any?)?,
    @JvmField val onDownPress: (() -> Any?)?,
    @JvmField val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        // The native Android KeyEvent supplies the action and keyCode. A key-up or any other key
        // yields false.
        val keyEvent = (event as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
        return when (mode) {
            0 -> {
                var handled = false
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    when (keyEvent.keyCode) {
                        // Both callbacks must be non-null here and return a Boolean, or the call
                        // throws.
                        KeyEvent.KEYCODE_DPAD_UP -> handled = onUpPress!!.invoke() as Boolean
                        KeyEvent.KEYCODE_DPAD_DOWN -> handled = onDownPress!!.invoke() as Boolean
                    }
                }
                handled
            }
            1 -> {
                if (keyEvent.action != KeyEvent.ACTION_DOWN) {
                    false
                } else {
                    when (keyEvent.keyCode) {
                        // A null callback counts as unhandled instead of throwing.
                        KeyEvent.KEYCODE_DPAD_UP -> onUpPress != null && onUpPress.invoke() as Boolean
                        KeyEvent.KEYCODE_DPAD_DOWN -> onDownPress != null && onDownPress.invoke() as Boolean
                        else -> false
                    }
                }
            }
            2 -> {
                var handled = false
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    when (keyEvent.keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> handled = onUpPress!!.invoke() as Boolean
                        // In this mode onDownPress answers D-pad right, not D-pad down.
                        KeyEvent.KEYCODE_DPAD_RIGHT -> handled = onDownPress!!.invoke() as Boolean
                    }
                }
                handled
            }
            else -> {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    when (keyEvent.keyCode) {
                        // This returns straight from invoke with the same result mode 0 would
                        // give.
                        KeyEvent.KEYCODE_DPAD_UP -> return onUpPress!!.invoke() as Boolean
                        KeyEvent.KEYCODE_DPAD_DOWN -> return onDownPress!!.invoke() as Boolean
                    }
                }
                false
            }
        }
    }
}
