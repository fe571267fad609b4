package app.player

/**
 * SwitchFunction kinds 24 and 25: maps a list index to the key that [keyOf] gives for the item at
 * that index.
 */
class IndexedKey(val keyOf: (Int, Any?) -> Any?, val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keyOf(index, items[index])
}
