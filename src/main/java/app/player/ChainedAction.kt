/*
 * Combines two callbacks: kind 0 offers a key event to first and asks second only when first does
 * not consume it, and any other kind calls first and then second with the same argument.
 */
package app.player

import android.view.KeyEvent

class ChainedAction(
    val first: (Any?) -> Any?,
    val second: (Any?) -> Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val keyEvent = p as KeyEvent
                val handledByFirst = first(keyEvent) as Boolean
                return handledByFirst || second(keyEvent) as Boolean
            }
            else -> {
                first.invoke(p)
                second.invoke(p)
                return Unit
            }
        }
    }
}
