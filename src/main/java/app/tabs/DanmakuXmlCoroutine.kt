package app.tabs

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * The text field's posted up (kind 0) or down (any other kind) move: [onMove] first, and when it
 * is missing or declines, focus moves that way.
 */
class DanmakuXmlCoroutine(
    val onMove: (() -> Boolean)?,
    val focusManager: FocusManager,
    val kind: Int,
) : Runnable {
    override fun run() {
        val handled = onMove?.invoke() ?: false
        if (!handled) {
            focusManager.moveFocus(if (kind == 0) FocusDirection.Up else FocusDirection.Down)
        }
    }
}
