package paging

/** Snapshot of everything a load needs to decide what's valid. */
data class State<K>(
    val nextKey: K,
    val isLoading: Boolean,
    val endReached: Boolean,
    val generation: Long,
)
