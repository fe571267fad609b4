package app.home.feed2

import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.ui.home.TodayWatchMode

/**
 * A Today Watch list: the ranked videos for one mode and, per bvid, the reason shown with it.
 */
data class TodayWatchPlan(
    val mode: TodayWatchMode = TodayWatchMode.RELAX,
    val videos: List<VideoItem> = emptyList(),
    val reasonByBvid: Map<String, String> = emptyMap()
)
