/*
 * Handles a keyboard action by running the optional action, then resetting the keyboard controller
 * and focus state through resetState. Every kind does the same, and a null action is skipped.
 */
package app.tabs

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.util2.resetState

class KeyboardActionsLambda(
    val action: Function0<*>?,
    val controller: SoftwareKeyboardController?,
    val focusState: MutableState<Boolean>,
    val kind: Int,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        when (kind) {
            0 -> {
                // The action runs before the reset, so it still sees the current focus state.
                action?.invoke()
                resetState(controller, focusState)
            }

            else -> {
                action?.invoke()
                resetState(controller, focusState)
            }
        }
    }
}
