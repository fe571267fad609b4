/*
 * Pairs a VideoItem with a String focus key for a context menu.
 */
package app.home.feed2

import com.dalnedex.app.data.model.response.VideoItem

data class RecommendContextMenuRequest(
    val video: VideoItem,
    val focusKey: String,
)
