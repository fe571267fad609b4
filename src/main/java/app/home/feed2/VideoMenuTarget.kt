package app.home.feed2

import com.dalnedex.app.data.model.response.VideoItem

/** The card a home context menu was opened on. */
data class VideoMenuTarget(val video: VideoItem)
