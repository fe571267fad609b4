package playback

import com.dalnedex.app.core.store.AutoNextMode
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.RelatedVideo
import com.dalnedex.app.data.repository.VideoRepository
import ending.resolveNextItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * What happens when a video ends: the page queue of the current video, the auto-next job and the
 * end already handled for this video.
 */
class PlaybackEndController(
    val trace: (String) -> Unit,
    val scope: CoroutineScope,
    /** The video and page playing now. */
    val currentVideoProvider: () -> PlaybackEndSessionSnapshot,
    /** Applies a change to the player's UI state. */
    val updateState: ((PlayerUiState) -> PlayerUiState) -> Unit,
    /** Plays [bvid] page cid from the start (aid, cid; a cid of 0 plays the first page). */
    private val openVideo: (bvid: String, aid: Long, cid: Long) -> Unit,
    /** Plays the current page again from 0. */
    private val replay: () -> Unit,
) {
    var autoNextJob: Job? = null
    /** "bvid:cid" of the page whose end was handled; a non-ended state clears it. */
    var handledEndKey: String? = null
    var pendingAction: PlayerAutoNextPrompt? = null

    var pages: List<Page> = emptyList()
        private set
    var currentPageIndex: Int = 0
        private set
    var watchId: Long = 0L
        private set
    var mainCid: Long = 0L
        private set

    /** The related videos auto-next picks from once the pages run out; a new queue clears them. */
    var relatedVideos: List<RelatedVideo> = emptyList()
        private set

    fun updateQueue(pages: List<Page>, currentIndex: Int, watchId: Long, mainCid: Long) {
        trace("PlaybackEndController.updateQueue")
        this.pages = pages
        this.currentPageIndex = currentIndex
        this.watchId = watchId
        this.mainCid = mainCid
        this.relatedVideos = emptyList()
    }

    /** The page queue and related videos the end action picks from. */
    fun sessionProvider(): PlaybackEndController = this

    fun reportPlaybackEvent(event: String) {
        trace("PlaybackEndController.playbackEvent:$event")
    }

    /**
     * Auto-next with no next page and no related videos yet: the related videos of [bvid] are
     * fetched, and the end action is applied to them while the page that ended ([endKey]) is
     * still the handled one.
     */
    suspend fun loadRelatedForAutoNext(bvid: String, endKey: String) {
        trace("PlaybackEndController.loadRelatedForAutoNext")
        val related = VideoRepository.fetchRelatedVideos(bvid).map {
            RelatedVideo(it.aid, it.bvid, it.cid, it.title, it.pic, it.owner, it.stat, it.duration.toInt())
        }
        if (handledEndKey != endKey) return
        relatedVideos = related
        applyEndAction(resolveNextItem(AutoNextMode.AUTO_NEXT, bvid, pages, currentPageIndex, related))
    }

    /**
     * Carries out the end action: the next page or a related video plays, the same page plays
     * again, or with nothing next the player is left; with auto-next off the player stays ended.
     */
    fun applyEndAction(target: DetailTarget) {
        trace("PlaybackEndController.applyEndAction")
        when (target) {
            is PageTarget -> openVideo(currentVideoProvider().bvid, watchId, target.page.cid)
            is RelatedTarget -> openVideo(target.video.bvid, target.video.aid, target.video.cid)
            RepeatCurrent -> {
                updateState { it.copy(isEnded = false) }
                replay()
            }
            NoNextItem -> updateState { it.copy(exitPlayer = ExitPlayer("playback_ended")) }
            AutoNextDisabled -> Unit
        }
    }
}
