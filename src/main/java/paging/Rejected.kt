package paging

/** The load was not started: the list has ended, or another load holds it. */
data class Rejected(
    val isRefresh: Boolean,
    val status: LoadStatus,
) : LoadResult<Nothing>
