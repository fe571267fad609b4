package saved

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Makes the first value of a saved live-player menu state: kinds 3 and 5 a false flag (menu
 * shown, the flag the DEBUG entry toggles), kinds 4 and 6 an index of 0 (option, menu entry), any
 * other kind no open submenu.
 */
class StateInitializer(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            3, 5 -> mutableStateOf(false)
            4, 6 -> mutableIntStateOf(0)
            else -> mutableStateOf<String?>(null)
        }
}
