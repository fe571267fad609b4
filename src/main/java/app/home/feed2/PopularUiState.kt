/*
 * Immutable state of the popular screen: categories with selected index, videos, loading, error
 * and paging flags.
 */
package app.home.feed2

import com.dalnedex.app.data.model.response.VideoItem

data class PopularUiState(
    val categories: List<PopularCategory>,
    val selectedCategoryIndex: Int,
    val videos: List<VideoItem>,
    val isLoading: Boolean,
    val isError: Boolean,
    val errorMsg: String?,
    val hasMore: Boolean
)
