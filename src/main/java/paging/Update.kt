package paging

/**
 * What a source hands back after fetching one page, reduced to plain values.
 *
 * @param I the item type this controller deals in
 */
data class Update<I : Any, K>(
    val items: List<I>,
    val nextKey: K,
    val endReached: Boolean,
)
