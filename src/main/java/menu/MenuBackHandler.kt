package menu

import androidx.compose.runtime.MutableState
import app.liveplayer.PlayerAction

/**
 * Back on the live player closes one layer per press: an open submenu first, then the flag that
 * the DEBUG entry toggles, and only then the screen (as the key handler does for KEYCODE_BACK).
 */
class MenuBackHandler(
    private val menuItem: PlayerAction?,
    private val dismiss: () -> Any?,
    private val activeMenuState: MutableState<Any?>,
    private val menuFocusState: MutableState<Any?>,
) : () -> Any? {
    override fun invoke(): Any? {
        when {
            menuItem != null -> activeMenuState.value = null
            menuFocusState.value == true -> menuFocusState.value = false
            else -> dismiss()
        }
        return Unit
    }
}
