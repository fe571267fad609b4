package paging

/** A reset or refresh landed while this fetch was in flight, so its items are dropped. */
data class Superseded(
    val isRefresh: Boolean,
) : LoadResult<Nothing>
