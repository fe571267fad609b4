/*
 * Turns raw DPAD presses into the consumed-or-not answer a Compose key handler needs. Only
 * key-down actions are examined, and up and down go to the optional callbacks, where a missing
 * callback counts as unhandled.
 */
package app.tabs

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/** DPAD 按键处理：
 *  true  → 事件已处理
 *  false → 未处理
 *
 *  @param downIndex 按下方向键时传给 onDown 的 index
 */
class DpadKeyHandler(
    val onUp: (() -> Boolean)?,
    val onDown: ((Int) -> Boolean)?,
    val downIndex: Int,
    val canLeft: Boolean,
    val canRight: Boolean,
) : (ComposeKeyEvent) -> Boolean {
    override fun invoke(keyEvent: ComposeKeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false
        val handled = when (event.getKeyCode()) {
            KeyEvent.KEYCODE_DPAD_UP -> onUp?.invoke() ?: false
            KeyEvent.KEYCODE_DPAD_DOWN -> onDown?.invoke(downIndex) ?: false
            // Left and right are consumed exactly when their flag is set, which keeps the default
            // focus search from moving that way.
            KeyEvent.KEYCODE_DPAD_LEFT -> canLeft
            KeyEvent.KEYCODE_DPAD_RIGHT -> canRight
            else -> false
        }
        return handled
    }
}
