package app.player

import androidx.navigation.NavController

/**
 * Lambda group of one captured value and a kind. Kind 19 takes an uploader's mid and opens
 * "publisher/{mid}" on the captured nav controller.
 */
class DispatchFunction(val kind: Int, val captured: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            19 -> (captured as NavController).navigate("publisher/${p1 as Long}")
        }
        return Unit
    }
}
