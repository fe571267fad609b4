package paging

/** Why a load was turned away before it fetched anything. */
enum class LoadStatus {
    EndReached,
    AlreadyLoading,
}
