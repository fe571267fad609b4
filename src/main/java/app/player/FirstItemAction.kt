package app.player

/**
 * TimedTaskLambda kind 4: runs [action] only while [node] is the first of [items] (compared by
 * identity), and returns what it returned; any other node gives false.
 */
class FirstItemAction(val node: Any?, val items: List<*>, val action: () -> Boolean) : () -> Boolean {
    override fun invoke(): Boolean {
        var z = false
        if (node === items.firstOrNull()) {
            z = action()
        }
        return z
    }
}
