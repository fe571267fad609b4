package paging

/** The fetch returned no page; the cursor stays where it was. */
data class NoMoreData(
    val isRefresh: Boolean,
) : LoadResult<Nothing>
