package app.home.feed2

import com.dalnedex.app.data.model.response.DynamicItem as DynamicVideoInfo
import com.dalnedex.app.data.model.response.DynamicPortalUpItem as DynamicFollowUpdateItem
import com.dalnedex.app.data.model.response.FollowedLiveRoom as DynamicLiveUser

/**
 * Each section keeps its own list, loading flag and nullable error message.
 */
data class DynamicUiState(
    val liveUsers: List<DynamicLiveUser>,
    val followUpdateItems: List<DynamicFollowUpdateItem>,
    val dynamicVideos: List<DynamicVideoInfo>,
    val isLoadingLive: Boolean,
    val isLoadingFollowUpdates: Boolean,
    val isLoadingVideos: Boolean,
    val videoErrorMsg: String?,
    val liveErrorMsg: String?,
    val followUpdatesErrorMsg: String?
)
