/*
 * Immutable snapshot of loading, error and more-pages flags, plus an optional message.
 */
package app.home.feed2

internal data class RecommendLoadState(
    val isLoading: Boolean,
    val isError: Boolean,
    val hasMore: Boolean,
    val errorMsg: String?
)
