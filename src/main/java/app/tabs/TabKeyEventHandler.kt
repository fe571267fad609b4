/*
 * Compose key handler for an editable tab label that switches between browsing and an editing mode
 * held in pressed. Only key-down events count. Up and down call resetState before moving on, and
 * center or enter either starts editing or, once editing, runs onClick.
 */
package app.tabs

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.util2.resetState

class TabKeyEventHandler(
    val enabled: Boolean,
    val label: String,
    val controller: SoftwareKeyboardController?,
    val clickable: Boolean,
    val onClick: (() -> Any?)?,
    val view: View,
    val onUp: (() -> Boolean)?,
    val focusState: FocusManager,
    val onDown: (() -> Boolean)?,
    val pressed: MutableState<Boolean>,
    val text: MutableState<TextFieldValue>,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        if (event.action != 0) return false
        return when (event.keyCode) {
            // Key code 19 is DPAD up; when editing was active, the callback and focus manager go
            // to a posted DanmakuXmlCoroutine with direction 0, and the key is reported handled at
            // once.
            19 -> {
                // Read before resetState receives the state, so the branch below follows whether
                // editing was active when the key arrived.
                val prevPressed = pressed.value
                resetState(controller, pressed)
                val up = onUp
                if (prevPressed) {
                    view.post(DanmakuXmlCoroutine(up, focusState, 0))
                    true
                } else {
                    // Outside editing, an unhandled or missing onUp falls through to moveFocus,
                    // whose result becomes the return value.
                    val handled = up?.invoke() ?: false
                    if (!handled) {
                        focusState.moveFocus(FocusDirection.Up)
                    } else true
                }
            }
            // Code 20 is DPAD down and mirrors the up branch with onDown, direction 1 and
            // FocusDirection.Down.
            20 -> {
                val prevPressed = pressed.value
                resetState(controller, pressed)
                val down = onDown
                if (prevPressed) {
                    view.post(DanmakuXmlCoroutine(down, focusState, 1))
                    true
                } else {
                    val handled = down?.invoke() ?: false
                    if (!handled) {
                        focusState.moveFocus(FocusDirection.Down)
                    } else true
                }
            }
            // Codes 23, 66 and 160 are the center and enter keys. Example: the label "Home" sets
            // text to "Home" with the cursor at TextRange(4, 4); when enabled is false the text is
            // left alone, but editing still starts.
            23, 66, 160 -> if (!pressed.value) {
                // 首次按下：进入编辑态，光标移到末尾
                if (enabled) {
                    val end = label.length
                    text.value = text.value.copy(
                        text = label,
                        selection = TextRange(end, end),
                        composition = null,
                    )
                }
                pressed.value = true
                controller?.show()
                true
            } else if (clickable) {
                val click = onClick
                if (click != null) {
                    click()
                    resetState(controller, pressed)
                    true
                } else false
            } else false
            else -> false
        }
    }
}
