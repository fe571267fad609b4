package app.account.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Stores and reports hasFocus on every focus change. onConfirm runs only when hasFocus is true, enabled is
 * set, and neither busy nor locked.
 */
class FocusChangeHandler(
    val onFocusChanged: (Any?) -> Any?,
    val enabled: Boolean,
    val busy: Boolean,
    val locked: Boolean,
    val onConfirm: () -> Unit,
    val focusedState: MutableState<Boolean>,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val focusState = o as FocusState
        val b = focusState.hasFocus
        focusedState.value = b
        val b1 = focusState.hasFocus
        onFocusChanged(b1)
        if (focusState.hasFocus && enabled && !busy && !locked) {
            onConfirm()
        }
        return Unit
    }
}
