package app.home.feed2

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
