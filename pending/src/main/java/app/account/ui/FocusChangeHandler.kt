package app.account.ui

import androidx.compose.runtime.MutableState
import s1.c0_2
import s1.d0_2

/**
 * Stores and reports b() on every focus change. onConfirm runs only when b() is true, enabled is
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
        val focusState = o as c0_2
        val state = focusState as d0_2
        val b = state.b()
        focusedState.value = b
        val b1 = state.b()
        onFocusChanged(b1)
        if (state.b() && enabled && !busy && !locked) {
            onConfirm()
        }
        return Unit
    }
}
