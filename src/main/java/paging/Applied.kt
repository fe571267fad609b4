/*
 * Carries a fetched page's items once LoadController accepts the load, and whether it came from a
 * refresh.
 */
package paging

data class Applied<I : Any>(
    val items: List<I>,
    val isRefresh: Boolean,
) : LoadResult<I>
