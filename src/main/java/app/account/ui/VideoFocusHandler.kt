/*
 * Marks the video on the owner first, then forwards the focus key and video to the callback.
 */
package app.account.ui

import com.dalnedex.app.data.model.response.VideoItem

class VideoFocusHandler(
    private val kind: Int,
    private val owner: ProfileViewModel,
    private val callback: (String, VideoItem) -> Unit,
) {
    operator fun invoke(focusKey: String, video: VideoItem) {
        owner.markVideo(video)
        callback(focusKey, video)
    }
}
