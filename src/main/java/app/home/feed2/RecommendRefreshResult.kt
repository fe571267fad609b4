package app.home.feed2

import com.dalnedex.app.data.model.response.VideoItem

/** The Recommend list after a refresh, and whether more pages follow. */
internal data class RecommendRefreshResult(
    val videos: List<VideoItem>,
    val hasMore: Boolean
)
