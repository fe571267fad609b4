package app.home.feed2

import com.dalnedex.app.data.model.response.DynamicItem
import com.dalnedex.app.data.model.response.DynamicPortalUpItem
import com.dalnedex.app.data.model.response.FollowedLiveRoom

/**
 * Immutable snapshot of the dynamic screen. It holds three lists, each with its own loading flag
 * and nullable error message, so live rooms, follow updates and videos load and fail
 * independently.
 */
data class DynamicUiState(
    val liveUsers: List<FollowedLiveRoom>,
    val followUpdateItems: List<DynamicPortalUpItem>,
    val dynamicVideos: List<DynamicItem>,
    val isLoadingLive: Boolean,
    val isLoadingFollowUpdates: Boolean,
    val isLoadingVideos: Boolean,
    val videoErrorMsg: String?,
    val liveErrorMsg: String?,
    val followUpdatesErrorMsg: String?
)
