/*
 * Forwards a video click and its focus key to onSelect, tagged FeedTab.PROFILE when kind is 0 and
 * FeedTab.WATCH_LATER for any other kind.
 */
package app.home.feed2

import app.tabs.FeedTab
import com.dalnedex.app.data.model.response.VideoItem

class SceneVideoClickHandler(
    private val onSelect: (FeedTab, String, VideoItem) -> Unit,
    private val kind: Int
) : (String, VideoItem) -> Unit {
    override fun invoke(focusKey: String, video: VideoItem) {
        when (kind) {
            0 -> onSelect(FeedTab.PROFILE, focusKey, video)
            else -> onSelect(FeedTab.WATCH_LATER, focusKey, video)
        }
    }
}
