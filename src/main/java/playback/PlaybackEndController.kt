package playback

import com.dalnedex.app.data.model.response.Page
import kotlinx.coroutines.Job

/**
 * What happens when a video ends: the page queue of the current video, the auto-next job and the
 * end already handled for this video.
 */
class PlaybackEndController(
    val trace: (String) -> Unit,
) {
    var autoNextJob: Job? = null
    var handledEndKey: PlaybackEndSessionSnapshot? = null
    var pendingAction: PlayerAutoNextPrompt? = null

    var pages: List<Page> = emptyList()
        private set
    var currentPageIndex: Int = 0
        private set
    var watchId: Long = 0L
        private set
    var mainCid: Long = 0L
        private set

    fun updateQueue(pages: List<Page>, currentIndex: Int, watchId: Long, mainCid: Long) {
        trace("PlaybackEndController.updateQueue")
        this.pages = pages
        this.currentPageIndex = currentIndex
        this.watchId = watchId
        this.mainCid = mainCid
    }

    /** The page after the current one, or null on the last page. */
    fun nextPage(): Page? = pages.getOrNull(currentPageIndex + 1)
}
