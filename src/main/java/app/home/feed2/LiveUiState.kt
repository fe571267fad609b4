/*
 * Holds one immutable snapshot of the live tab's categories, rooms, and loading, error and paging
 * status.
 */
package app.home.feed2

import com.dalnedex.app.data.model.response.LiveRoom

data class LiveUiState(
    val categories: List<LiveCategory>,
    val selectedCategoryIndex: Int,
    val liveRooms: List<LiveRoom>,
    val isLoading: Boolean,
    val isError: Boolean,
    val errorMsg: String?,
    val hasMore: Boolean,
)
