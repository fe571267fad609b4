package app.home.feed2

/**
 * Immutable screen snapshot. selectedCategoryIndex is read as a position in categories.
 */
data class PopularUiState(
    val categories: List<PopularCategoryUiModel>,
    val selectedCategoryIndex: Int,
    val videos: List<PopularVideoItem>,
    val isLoading: Boolean,
    val isError: Boolean,
    val errorMsg: String?,
    val hasMore: Boolean
)
