package paging

/**
 * All the paging values a single fetch call produces.
 *
 * @param sourceItems the raw items this page fetched (before any projection/filtering)
 * @param visibleItems the items to actually show — may differ from [sourceItems]
 * @param nextKey the key of the next page
 * @param endReached `true` when no further page exists
 */
data class Page<S, I : Any>(
    val sourceItems: List<S>,
    val visibleItems: List<I>,
    val nextKey: Int?,
    val endReached: Boolean,
)
