package app.player

/**
 * ListKeyLambda kinds 16, 17 and 18: the content type of the profile menu's and the search lists'
 * rows, none (null). The index must lie within [items].
 */
class RowContentType(val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
