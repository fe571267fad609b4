/*
 * Loads a video for playback and makes sure only the newest load can change shared state. load()
 * cancels the previous load job and the quality controller's pending job, then advances
 * requestEpoch and loadGeneration. It clears end-of-playback, prefetch and progress bookkeeping
 * and writes a fresh PlaybackState before launching a coroutine. That coroutine resolves either a
 * season/episode stream, or the video detail followed by a play url, and hands the result to
 * startupHandler. After each suspension it calls isCurrentVideo with the generation it captured,
 * so a load that has been replaced stops quietly. All state is read and written only through the
 * injected provider and holder lambdas.
 */
package playback

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.ApiClient
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.repository.AccountRepository
import com.dalnedex.app.data.repository.PrefetchController
import com.dalnedex.app.data.repository.VideoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.playback.PlaybackError
import app.playback.PlaybackSourceLoadStep
import app.playback.PlaybackSuccess
import app.playback.PlaybackUrlResolver

class PlaybackLoadCoordinator(
    private val scope: CoroutineScope,
    private val videoSource: PlaybackUrlResolver,
    private val trace: (String) -> Unit,
    private val stateProvider: () -> PlaybackState,
    private val stateHolder: (PlaybackState) -> Unit,
    private val sessionProvider: () -> PlayerSession,
    private val sessionHolder: (PlayerSession) -> Unit,
    private val uiStateHolder: (PlayerUiState) -> Unit,
    private val startupHandler: PlaybackStartupHandler,
    private val qualityController: PlaybackQualityController,
    private val playbackEndController: PlaybackEndController,
    private val progressCleaner: ProgressCleaner,
    private val retrySync: RetrySync,
    private val prefetchController: PrefetchController,
    private val onResetProgressTracker: () -> Unit,
    private val onResetErrorState: () -> Unit,
    private val onStartProgressTracker: () -> Unit,
    private val onStartProgressLooper: () -> Unit,
    private val onResetPlaybackHints: () -> Unit,
    private val onStartProgressNotifier: (Any?) -> Unit,
    private val onResetProgressNotifier: () -> Unit,
    private val onStopProgressLooper: (Any?) -> Unit,
    private val onStopNetworkSpeedTicker: () -> Unit,
    private val networkMonitor: ConnectivityManager,
) {
    /**
     * The coroutine of the most recent load; the next call to load cancels it before starting its
     * own.
     */
    private var loadJob: Job? = null
    /**
     * Increases by one on every load that gets past the early returns; each coroutine compares its
     * captured value against this to find out whether a newer load has replaced it.
     */
    private var loadGeneration = 0L

    /**
     * True only while this generation is still the latest and the state still shows this bvid; a
     * cid of zero or less matches any current cid, so cid 0 passes whatever currentCid is, while
     * cid 5 needs currentCid 5.
     */
    fun isCurrentVideo(generation: Long, bvid: String, cid: Long): Boolean {
        val current = stateProvider()
        return generation == loadGeneration &&
            current.currentBvid == bvid &&
            (cid <= 0L || current.currentCid == cid)
    }

    /**
     * Like isCurrentVideo, but the cid must match exactly even when it is zero or negative.
     */
    fun isSameVideoExact(generation: Long, bvid: String, cid: Long): Boolean {
        val current = stateProvider()
        return generation == loadGeneration &&
            current.currentBvid == bvid &&
            current.currentCid == cid
    }

    fun load(request: PlaybackLoadRequest) {
        val state = stateProvider()
        trace("PlaybackLoadCoordinator.load")
        // The trimmed bvid is used for every comparison and is what gets stored, so " BV1 " and
        // "BV1" count as the same video.
        val bvid = request.bvid.trim()
        val cid = request.cid

        if (bvid.isBlank()) return
        // A repeated request for the video already loaded, with a live player, does nothing unless
        // force is set; if there is no player yet, the same video is reloaded.
        if (!request.force &&
            state.currentBvid == bvid &&
            state.currentCid == cid &&
            sessionProvider().player != null
        ) {
            return
        }

        // A startup still tracked for another video is closed as a switch.
        val startupStatus = startupHandler.currentStatus
        // The switch reason is recorded only when the tracked startup has a non-blank bvid and a
        // positive cid.
        if (!startupStatus.bvid.isBlank() && startupStatus.cid > 0L) {
            startupHandler.recordReason("switch_video")
        }

        // Earlier work is cancelled before the generation advances, and the captured generation
        // makes any earlier coroutine that is still running fail isCurrentVideo.
        loadJob?.cancel()
        qualityController.trace("PlaybackQualityController.cancelPending")
        qualityController.pendingJob?.cancel()
        qualityController.pendingJob = null
        qualityController.requestEpoch += 1L
        loadGeneration += 1
        val currentGeneration = loadGeneration

        // handledEndKey is cleared so that the ended handler in PlayerEventListener treats the new
        // video's end as not yet handled.
        playbackEndController.trace("PlaybackEndController.resetForNewVideo")
        playbackEndController.autoNextJob?.cancel()
        playbackEndController.autoNextJob = null
        playbackEndController.handledEndKey = null
        playbackEndController.pendingAction = null
        prefetchController.prefetchJob?.cancel()
        prefetchController.prefetchJob = null
        prefetchController.updateState { null }
        progressCleaner.resetForVideoSwitch()
        // The state is replaced rather than copied, so every field other than aid, cid and bvid
        // goes back to its default.
        stateHolder(
            PlaybackState(
                aid = request.aid,
                currentCid = cid,
                currentBvid = bvid,
            )
        )
        onResetProgressTracker()
        onResetErrorState()
        onResetPlaybackHints()
        retrySync.cancel()
        uiStateHolder(PlayerUiState())

        // Runs on the injected scope; each early return@launch below leaves the UI showing the
        // state it was reset to above.
        loadJob = scope.launch {
            val snapshot = stateProvider()
            // Builds a token from the current millis, up to 8 characters of the bvid and the cid;
            // for example, 1000, "BV1xx411c7mD" and 42 give "1000-BV1xx411-42".
            val token = buildString {
                append(System.currentTimeMillis())
                append('-')
                append(bvid.take(8))
                append('-')
                append(cid)
            }
            PlaybackOpenPerf.begin(
                token = token,
                title = snapshot.title,
            )
            try {
                // A bangumi episode ("ep<id>") or season ("ss<id>") resolves through the season
                // detail and the PGC play url. The caller (pending
                // PlaybackEndCoroutine) passes codec support as the four flags; the written resolver
                // takes them as loadPlayStream passes them.
                if (bvid.startsWith("ep") || bvid.startsWith("ss")) {
                    val result = PlaybackSourceLoadStep(
                        bvid, cid, resolveSystemQuality(), videoSource,
                        true, false, false, true, request.aid
                    ).load(this)
                    // Checked after the suspending load, so a result that arrives after a newer
                    // load has started is dropped.
                    if (!isCurrentVideo(currentGeneration, bvid, cid)) return@launch
                    when (result) {
                        is PlaybackError -> startupHandler.handleLoadFailure(IllegalStateException(result.message), false)
                        is PlaybackSuccess -> startupHandler.applyLoadedStream(
                            view = result.viewInfo,
                            cid = result.viewInfo.cid,
                            pages = result.resolvedPages,
                            stream = result.source,
                            resume = result.resumePosition,
                            startPositionMs = request.startPositionMs,
                            resumeFromPrompt = request.resumeFromPrompt,
                            autoPlay = true,
                            expectedBvid = bvid,
                            expectedCid = cid,
                        )
                    }
                    return@launch
                }
                // Uses the aid stored at the start of load, which came from the request.
                val view = VideoRepository.getVideoDetailData(bvid, stateProvider().aid)
                    .getOrElse {
                        // A failed fetch is reported only if this load is still current.
                        if (!isCurrentVideo(currentGeneration, bvid, cid)) return@launch
                        startupHandler.handleLoadFailure(it, false)
                        return@launch
                    }
                if (!isCurrentVideo(currentGeneration, bvid, cid)) return@launch
                PlaybackOpenPerf.mark("LOAD_VIEW_FETCHED")

                // indexOfFirst gives -1 when cid is missing from the pages, and coercing that to 0
                // selects the first page; for example, pages with cids [10, 20] and a request cid
                // of 30 give index 0.
                playbackEndController.updateQueue(
                    pages = view.pages,
                    currentIndex = view.pages.indexOfFirst { it.cid == cid }.coerceAtLeast(0),
                    watchId = view.aid,
                    mainCid = view.cid,
                )
                prefetchController.resetFromQueue(
                    pages = view.pages,
                    currentIndex = view.pages.indexOfFirst { it.cid == cid }.coerceAtLeast(0),
                    currentBvid = bvid,
                    currentAid = view.aid,
                )

                val systemQuality = resolveSystemQuality()
                PlaybackOpenPerf.mark("LOAD_SYSTEM_QUALITY_RESOLVED")
                // The fetch runs on the IO dispatcher. The createRequest flag chooses
                // systemQuality when true and 64 when false. runCatching turns a thrown exception
                // into a failed Result, and a success is paired with the quality that was actually
                // requested.
                val preferredQuality = withContext(Dispatchers.IO) {
                    resolvePreferredQuality(
                        systemQuality = systemQuality,
                        createRequest = { requestedQuality ->
                            this@launch.async {
                                val quality = if (requestedQuality) systemQuality else 64
                                runCatching {
                                    VideoRepository.getPlayUrlData(
                                        bvid = bvid,
                                        cid = cid,
                                        quality = quality
                                    ).map { it to quality }
                                }.getOrElse { Result.failure(it) }
                            }
                        }
                    )
                }
                PlaybackOpenPerf.mark("LOAD_PLAY_URL_FETCHED")
                // Checked again after the IO work, because a newer load could have started while
                // the request was in flight.
                if (!isCurrentVideo(currentGeneration, bvid, cid)) return@launch

                // The trackers are reset a second time right before the loaded playback is
                // applied, and the progress notifier is reset as well.
                onResetProgressTracker()
                onResetErrorState()
                onResetPlaybackHints()
                onResetProgressNotifier()

                startupHandler.applyLoadedPlayback(
                    view = view,
                    playUrlData = preferredQuality.playUrlData,
                    preferredQuality = preferredQuality.quality,
                    startPositionMs = request.startPositionMs,
                    resumeFromPrompt = request.resumeFromPrompt,
                    autoPlay = true,
                    openPerfToken = token,
                    expectedBvid = bvid,
                    expectedCid = cid,
                )
            } catch (error: Exception) {
                // Any exception from the steps above is reported only for the current load; errors
                // from a load that has been replaced are dropped.
                if (isCurrentVideo(currentGeneration, bvid, cid)) {
                    startupHandler.handleLoadFailure(error, preservePlayer = false)
                }
            }
        }
    }

    /**
     * Returns 64 when there is no app context; otherwise it reads a stored quality chosen by
     * network type. Auto mode returns 127 whatever else is set. If the flag is false and the user
     * is logged out, the value is capped at 64 (stored 80 gives 64). If the flag is false and the
     * user is logged in, the cap is 80 (stored 112 gives 80). In every other case the stored value
     * is returned.
     */
    suspend fun resolveSystemQuality(): Int {
        val context = ApiClient.appContext ?: return 64
        val qualityPrefs = context.getSharedPreferences("quality_settings", Context.MODE_PRIVATE)
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // This is false when there is no active network or its capabilities are null, so those
        // cases use the mobile setting.
        val isWifi = activeNetwork != null &&
            connectivityManager.getNetworkCapabilities(activeNetwork)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val storedQuality = if (isWifi) {
            qualityPrefs.getInt("wifi_quality", 80)
        } else {
            qualityPrefs.getInt("mobile_quality", 64)
        }
        val autoQualityEnabled = AppPreferenceStore.isWifiAutoEnabled(context)
        val accessToken = AccountStore.accessToken
        val sessionSessData = AccountStore.sessData
        // Either a non-blank access token or a non-blank sessData counts as logged in.
        val isLoggedIn = !accessToken.isNullOrBlank() || !sessionSessData.isNullOrBlank()
        val isVip = AccountStore.isVip
        val availableSystemQuality = AccountRepository.fetchQualityFlag(
            isLoggedIn,
            isVip,
            storedQuality,
            autoQualityEnabled,
        )
        return when {
            autoQualityEnabled -> 127
            !availableSystemQuality && !isLoggedIn -> if (storedQuality > 64) 64 else storedQuality
            !availableSystemQuality -> if (storedQuality > 80) 80 else storedQuality
            else -> storedQuality
        }
    }

    companion object {
        // The label is only set for a known positive page number when there is more than one page.
        @JvmStatic
        fun resolvePageInfo(cid: Long, mainCid: Long, aid: Long, pages: List<Page>): PlaybackPageInfo {
            val page = pages.firstOrNull { it.cid == cid }
            val label = page?.page
                ?.takeIf { it > 0 && pages.size > 1 }
                ?.let { "\u7b2c${it}P" }
            return PlaybackPageInfo(cid, aid, label, cid != mainCid)
        }
    }
}
