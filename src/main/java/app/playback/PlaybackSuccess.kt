package app.playback

import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.ViewInfo

/**
 * A resolved playback request: the video, its pages with the index of the one to play, the stream
 * to open and where to resume, if anywhere.
 */
data class PlaybackSuccess(
    val viewInfo: ViewInfo,
    val resolvedPages: List<Page>,
    val initialIndex: Int,
    val source: PlayStream,
    val resumePosition: ResumePosition?
)
