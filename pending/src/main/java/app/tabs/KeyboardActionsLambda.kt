package app.tabs

import app.keyboard.KeyboardHelper

class KeyboardActionsLambda(
    val action: Function0<*>?,
    val controller: o2.l2_2,
    val focusState: x0.w0,
    val kind: Int,
) : Function1<i0.n0_2, Unit> {
    override fun invoke(scope: i0.n0_2) {
        // Both kinds run the action, if any, and then hide the keyboard.
        when (kind) {
            0 -> {
                action?.invoke()
                KeyboardHelper.hideKeyboard(controller, focusState)
            }

            else -> {
                action?.invoke()
                KeyboardHelper.hideKeyboard(controller, focusState)
            }
        }
    }
}
