package playback

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.audio.LoudnessNormalizer
import app.audio.NormalizerSettings
import app.audio.PlayerFactory
import app.audio.IdTracker
import app.audio.SegmentInfo
import app.audio.Trace2
import app.danmaku2.DanmakuRenderPayload
import app.danmaku2.ParsedDanmaku
import app.garvorix.loadGarvorixSheet
import app.player.FinishSeekScrub
import app.player.PlayerEffect
import app.player.RequestSeekPreview
import com.dalnedex.app.ui.detail.mergeSegment
import app.network.ApiClient
import app.playback.PlayStream
import app.playback.PlaybackUrlResolver
import com.dalnedex.app.data.model.response.SponsorBlockCategories
import com.dalnedex.app.data.model.response.SponsorSegment
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.PlayerSettings
import com.dalnedex.app.core.store.SettingsDataStore
import com.dalnedex.app.data.repository.LiveAndGarvorixFetcher
import com.dalnedex.app.data.repository.PrefetchController
import com.dalnedex.app.data.repository.runHeartbeatReport
import com.dalnedex.app.data.repository.SponsorSearchCache
import com.dalnedex.app.data.repository.VideoRepository
import com.dalnedex.app.feature.plugin.SponsorBlockConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import plugin.PluginManager
import plugins.SponsorBlockPlugin
import app.network2.findSponsorBlockPlugin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The VOD player screen's view model: it owns the ExoPlayer (built with the app's audio chain)
 * and the playback state, loads videos through [PlaybackLoadCoordinator] and, with the
 * SponsorBlock plugin on, skips the video's sponsor segments; while a page is open it reports the
 * watch-progress heartbeat.
 */
class PlayerViewModel : ViewModel() {
    private val context: Context = requireNotNull(ApiClient.appContext) { "ApiClient.appContext is not set" }

    /**
     * Built on first use; audio passthrough (playback_speed_cache) leaves the audio processors out.
     */
    private val playerDelegate = lazy {
        val passthrough = context.getSharedPreferences("playback_speed_cache", Context.MODE_PRIVATE)
            .getBoolean("audio_passthrough", false)
        ExoPlayer.Builder(context, PlayerFactory(context, LoudnessNormalizer(NormalizerSettings.mode), passthrough))
            .build()
            .also {
                it.addListener(playerListener)
                it.addListener(PlayerEventListener(this))
                // The speed read at start (player_settings_cache_init) or last chosen, and the
                // volume calibration, clamped to 0..2 as AccountSwitchCoroutine applies it.
                it.playbackParameters = PlaybackParameters(PlayerSettings.defaultSpeed)
                it.volume = PlayerSettings.currentSpeed().coerceIn(0.0f, 2.0f)
            }
    }
    val player: ExoPlayer by playerDelegate

    private val playbackFlow = MutableStateFlow(PlayerPlaybackState())
    val playbackState: StateFlow<PlayerPlaybackState> = playbackFlow

    private val uiFlow = MutableStateFlow(PlayerUiState(speed = PlayerSettings.defaultSpeed))
    val uiState: StateFlow<PlayerUiState> = uiFlow

    /**
     * The seek preview: the page's sprite sheet and the frame of the scrub position, shown above
     * the progress bar. Its page check is [isActiveRequest]; its state provider reads the stored
     * playback state.
     */
    val seekPreview = PlaybackSession(viewModelScope, { bvid, cid -> isActiveRequest(bvid, cid) }, { playbackState.value })

    private var state = PlaybackState()
    private var session = PlayerSession()
    var runtimeState = PlaybackRuntimeState()
        private set

    val playbackEndController = PlaybackEndController(
        trace = ::trace,
        scope = viewModelScope,
        currentVideoProvider = { PlaybackEndSessionSnapshot(runtimeState.cid, runtimeState.bvid) },
        updateState = { transform -> uiFlow.update(transform) },
        openVideo = { bvid, aid, cid -> load(bvid, aid, cid, force = true) },
        replay = ::replay,
    )
    val prefetchController = PrefetchController()
    private val progressCleaner = ProgressCleaner()
    private val retrySync = RetrySync()


    private val startupHandler = PlaybackStartupHandler(
        playerProvider = { player },
        resolver = PlaybackUrlResolver(),
        stateHolder = { state = it },
        stateProvider = { state },
        sessionHolder = { session = it },
        runtimeStateHolder = {
            val previous = runtimeState
            runtimeState = it
            if (it.bvid != previous.bvid) {
                loadSponsorSegments(it.bvid)
            }
            if (it.bvid != previous.bvid || it.cid != previous.cid) {
                startHeartbeat(it)
                loadOnlineCount(it.bvid, it.cid)
                // The page's seek-preview sheet ("bvid:cid"); the previous page's preview goes.
                seekPreview.cancelJobs()
                seekPreview.secondaryJob = viewModelScope.launch { seekPreview.loadGarvorixSheet(it.bvid, it.cid) }
                heatmapJob?.cancel()
                heatmapJob = viewModelScope.launch { loadPlaybackHeatmap(it.cid, it.aid, it.bvid, this@PlayerViewModel, it.source?.durationMs ?: 0L) }
                loadDanmaku(it.cid, it.aid, it.source?.durationMs ?: 0L)
            }
        },
        uiStateHolder = { transform -> uiFlow.update(transform) },
    )

    private val coordinator = PlaybackLoadCoordinator(
        scope = viewModelScope,
        videoSource = PlaybackUrlResolver(),
        trace = ::trace,
        stateProvider = { state },
        stateHolder = { state = it },
        sessionProvider = { session },
        sessionHolder = { session = it },
        // The cleared state of a new load keeps the speed the player goes on playing at.
        uiStateHolder = { uiFlow.value = it.copy(speed = player.playbackParameters.speed) },
        startupHandler = startupHandler,
        qualityController = PlaybackQualityController(::trace),
        playbackEndController = playbackEndController,
        progressCleaner = progressCleaner,
        retrySync = retrySync,
        prefetchController = prefetchController,
        // A load starts its page afresh (the coordinator clears the UI state and the heartbeat), so
        // the page's heartbeat, online count, heatmap and danmaku start again once it opens, also
        // on a reload of the same page (继续播放).
        onResetProgressTracker = { progressCleaner.resetForVideoSwitch(); runtimeState = PlaybackRuntimeState() },
        onResetErrorState = { uiFlow.update { it.copy(error = null) } },
        onStartProgressTracker = {},
        onStartProgressLooper = {},
        onResetPlaybackHints = {},
        onStartProgressNotifier = {},
        onResetProgressNotifier = {},
        onStopProgressLooper = {},
        onStopNetworkSpeedTicker = {},
        networkMonitor = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager,
    )

    private val playerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            onUpdateState()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            positionJob?.cancel()
            if (isPlaying) {
                positionJob = viewModelScope.launch {
                    while (isActive) {
                        onUpdateState()
                        skipSponsorSegment()
                        delay(500L)
                    }
                }
            }
        }
    }
    private var positionJob: Job? = null
    private var danmakuJob: Job? = null

    /** The page's danmaku as the danmaku layer draws them; null until a segment has loaded. */
    val danmakuPayload = MutableStateFlow<DanmakuRenderPayload?>(null)

    /** The page's danmaku segments: loaded (activeIds) and to retry (pendingAdds); lastUpdateUs is the cid. */
    val idTracker = IdTracker()

    /** The segments merged so far, newest segment first. */
    var lastSegment: ParsedDanmaku? = null

    /** Counts the merged segments. */
    var version = 0

    var segmentInfo = SegmentInfo()
    private var heartbeatJob: Job? = null
    private var onlineJob: Job? = null
    private var heatmapJob: Job? = null

    /** Whether [bvid] page [cid] is still the one playing, so a late heatmap is dropped. */
    fun isActiveRequest(bvid: String, cid: Long): Boolean = runtimeState.bvid == bvid && runtimeState.cid == cid

    /** Applies a change to the UI state. */
    val emitter: ((PlayerUiState) -> PlayerUiState) -> Unit = { transform -> uiFlow.update(transform) }

    private val sponsorFlow = MutableStateFlow<List<SponsorSegment>>(emptyList())
    val sponsorSegments: StateFlow<List<SponsorSegment>> = sponsorFlow
    private val skippedSegments = HashSet<String>()
    private var sponsorJob: Job? = null
    private var sponsorBvid = ""

    /** The plugin's on/off state and config, as the skip notice reads them. */
    val configFlow = MutableStateFlow(PlayerSponsorPluginUiState())

    /** The segment the skip notice offers (auto skip off, skip prompt on). */
    private val noticeSegmentFlow = MutableStateFlow<SponsorSegment?>(null)

    @Suppress("UNCHECKED_CAST")
    val sponsorUiState: StateFlow<PlayerSponsorUiState> = combine(
        sponsorFlow,
        playbackFlow.map { it.isPlayingOrReady() },
        noticeSegmentFlow,
        configFlow,
        SponsorStateLambda(5, null) as suspend (List<SponsorSegment>, Boolean, SponsorSegment?, PlayerSponsorPluginUiState) -> PlayerSponsorUiState,
    ).stateIn(viewModelScope, SharingStarted.Eagerly, PlayerSponsorUiState(false, false, null, emptyList<SponsorSegment>(), SponsorBlockConfig()))

    /**
     * Loads [bvid] (page [cid], 0 for the first) and plays it from [startPositionMs].
     */
    fun load(bvid: String, aid: Long = 0L, cid: Long = 0L, startPositionMs: Long = 0L, force: Boolean = false, resumeFromPrompt: Boolean = false) {
        coordinator.load(PlaybackLoadRequest(bvid, aid, cid, startPositionMs, force, resumeFromPrompt))
    }

    /**
     * Takes up the offered resume point: its page is loaded (again) from that position.
     */
    fun acceptResumePrompt() {
        val prompt = uiFlow.value.resumePrompt ?: return
        uiFlow.update { it.copy(resumePrompt = null) }
        load(state.currentBvid, state.aid, prompt.targetCid, prompt.positionMs, force = true, resumeFromPrompt = true)
    }

    /**
     * Declines the offered resume point and plays from the start.
     */
    fun dismissResumePrompt() {
        uiFlow.update { it.copy(resumePrompt = null) }
        player.playWhenReady = true
    }

    /**
     * Starts the watch-progress heartbeat of a newly opened page: the first report after 3 s,
     * then one every 15 s while the same page plays (suppressed in privacy mode by the reporter,
     * and skipped while the resume prompt waits).
     */
    private fun startHeartbeat(runtime: PlaybackRuntimeState) {
        heartbeatJob?.cancel()
        if (runtime.bvid.isBlank() || runtime.cid <= 0L) return
        progressCleaner.heartbeat = HeartbeatRuntimeState(
            aid = runtime.aid,
            bvid = runtime.bvid,
            cid = runtime.cid,
            startTsSec = System.currentTimeMillis() / 1000L,
            activePlayStartElapsedMs = if (player.isPlaying) SystemClock.elapsedRealtime() else null,
        )
        heartbeatJob = viewModelScope.launch {
            delay(3000L)
            while (isActive && runtimeState.bvid == runtime.bvid && runtimeState.cid == runtime.cid) {
                sendHeartbeat()
                delay(15_000L)
            }
        }
    }

    /**
     * Shows how many people watch the page, when settings_show_online_count is on (the default).
     */
    private fun loadOnlineCount(bvid: String, cid: Long) {
        onlineJob?.cancel()
        onlineJob = viewModelScope.launch {
            val show = SettingsDataStore.get(context).data.first()[AppPreferenceStore.KEY_SHOW_ONLINE_COUNT] ?: true
            if (!show || bvid.isBlank() || cid <= 0L) return@launch
            val count = LiveAndGarvorixFetcher().fetchOnlineCount(bvid, cid)
            if (runtimeState.bvid == bvid && runtimeState.cid == cid) {
                uiFlow.update { it.copy(onlineCount = count) }
            }
        }
    }

    /**
     * Loads the page's danmaku segment by segment (one per started 6 minutes, three when the
     * duration is unknown, as getDanmakuSegments counts them) and merges each
     * into what the danmaku layer draws (mergeSegment).
     */
    private fun loadDanmaku(cid: Long, aid: Long, durationMs: Long) {
        danmakuJob?.cancel()
        danmakuPayload.value = null
        lastSegment = null
        // The tracker belongs to this page: mergeSegment drops segments of any other cid.
        idTracker.lastUpdateUs = cid
        idTracker.activeIds.clear()
        idTracker.pendingAdds.clear()
        idTracker.pendingRemovals.clear()
        if (cid <= 0L) return
        val segments = if (durationMs > 0L) ((durationMs + 359_999L) / 360_000L).toInt() else 3
        segmentInfo = SegmentInfo(totalSegments = segments)
        danmakuJob = viewModelScope.launch {
            for (index in 1..segments) {
                mergeSegment(this@PlayerViewModel, this, cid, index, aid)
            }
        }
    }

    /** Keeps the heartbeat's real played time as playback starts and stops. */
    val playingTracker: ProgressCleaner get() = progressCleaner

    private suspend fun sendHeartbeat() {
        // While the resume prompt waits, the player stands at the start: no tick is sent, so the
        // saved progress the prompt offers is not overwritten.
        if (uiFlow.value.resumePrompt != null) return
        val heartbeat = progressCleaner.heartbeat
        val started = heartbeat.activePlayStartElapsedMs
        val playedMs = heartbeat.accumulatedPlayMs + (started?.let { SystemClock.elapsedRealtime() - it } ?: 0L)
        val snapshot = PlaybackHeartbeatSnapshot(player.currentPosition / 1000L, playedMs / 1000L, currentDurationMs())
        if (snapshot == heartbeat.lastReportedSnapshot) return
        val sent = withContext(Dispatchers.IO) {
            runHeartbeatReport(heartbeat.bvid, heartbeat.cid, snapshot.playedTimeSec, snapshot.realPlayedTimeSec, heartbeat.startTsSec)
        }
        if (sent && progressCleaner.heartbeat.bvid == heartbeat.bvid) {
            progressCleaner.heartbeat = progressCleaner.heartbeat.copy(lastReportedSnapshot = snapshot)
        }
    }

    private fun sponsorPlugin(): SponsorBlockPlugin? =
        PluginManager.pluginsState.value.findSponsorBlockPlugin()?.takeIf { it.enabled }?.plugin as SponsorBlockPlugin?

    /**
     * Fetches [bvid]'s segments when the SponsorBlock plugin is on; segments that arrive after
     * another video was loaded are dropped.
     */
    fun loadSponsorSegments(bvid: String) {
        sponsorJob?.cancel()
        sponsorBvid = bvid
        sponsorFlow.value = emptyList()
        noticeSegmentFlow.value = null
        skippedSegments.clear()
        val plugin = sponsorPlugin()
        configFlow.value = PlayerSponsorPluginUiState(plugin != null, plugin?.config?.value ?: SponsorBlockConfig())
        if (bvid.isBlank() || plugin == null) return
        sponsorJob = viewModelScope.launch {
            val segments = try {
                withContext(Dispatchers.IO) { SponsorSearchCache.fetchSegments(SponsorBlockCategories.categories, bvid) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("SponsorBlock", " SponsorBlock: load failed: " + e.message)
                return@launch
            }
            if (sponsorBvid != bvid) return@launch
            sponsorFlow.value = segments
            skipSponsorSegment()
        }
    }

    /**
     * With auto skip on, a position inside a skippable segment of an enabled category jumps to
     * the segment's end; each segment is skipped once per load.
     */
    fun skipSponsorSegment() {
        val config = sponsorPlugin()?.config?.value ?: return
        val positionMs = player.currentPosition
        val segment = sponsorFlow.value.firstOrNull {
            it.actionType == "skip" && it.segment.size >= 2 && it.UUID !in skippedSegments &&
                isCategoryEnabled(config, it.category) &&
                positionMs >= (it.segment[0] * 1000).toLong() && positionMs < (it.segment[1] * 1000).toLong()
        }
        if (!config.autoSkip) {
            // Without auto skip the segment is offered in the skip notice while the position is in it.
            noticeSegmentFlow.value = if (config.showSkipPrompt) segment else null
            return
        }
        if (segment == null) return
        skippedSegments.add(segment.UUID)
        player.seekTo((segment.segment[1] * 1000).toLong())
    }

    /** Skips the segment the notice offers (OK / Enter on the notice). */
    fun skipSponsor() {
        val segment = noticeSegmentFlow.value ?: return
        noticeSegmentFlow.value = null
        skippedSegments.add(segment.UUID)
        player.seekTo((segment.segment[1] * 1000).toLong())
    }

    /** Closes the notice (Back / Escape); the segment plays on and is not offered again. */
    fun dismissSponsorNotice() {
        val segment = noticeSegmentFlow.value ?: return
        noticeSegmentFlow.value = null
        skippedSegments.add(segment.UUID)
    }

    /** Plays the page again from its start. */
    private fun replay() {
        player.seekTo(0L)
        player.play()
    }

    fun togglePlayPause() {
        // An ended page (播放结束 无) starts again from its beginning.
        if (player.playbackState == Player.STATE_ENDED) replay()
        else if (player.isPlaying) player.pause() else player.play()
    }

    fun seekBy(deltaMs: Long) {
        // The target is kept within 0 to duration.
        player.seekTo((player.currentPosition + deltaMs).coerceIn(0L, currentDurationMs()))
        onUpdateState()
    }

    /**
     * A scrub's effects, with the preview and seek steps of PlayerEffectHandler
     * (mode 0): RequestSeekPreview loads the frame of the scrub position, FinishSeekScrub seeks
     * there. Its onUserInteraction() and player-holder check are not taken: this view model keeps
     * no interaction timer, and its player is always there.
     */
    fun onSeekEffect(effect: PlayerEffect) {
        when (effect) {
            is RequestSeekPreview -> {
                val positionMs = effect.targetPositionMs
                Trace2.log("requestSeekPreview")
                val seekPreview = this.seekPreview
                val source = seekPreview.previewSource
                // With no preview source the request is dropped, and any running preview
                // job keeps going.
                if (source != null) {
                    val key = seekPreview.previewKey
                    // Only one preview load runs at a time. The previous job is cancelled
                    // before the new one replaces it, so fast scrubbing loads only the
                    // latest position.
                    seekPreview.previewJob?.cancel(null)
                    seekPreview.previewJob = seekPreview.scope.launch(
                        block = SeekPreviewLoadTask(seekPreview, key, source, positionMs, null, 0),
                    )
                }
            }
            is FinishSeekScrub -> {
                var positionMs = effect.targetPositionMs
                val resume = effect.resumePlaybackAfterScrub
                Trace2.log("finishSeekScrub")
                val durationMs = currentDurationMs()
                // With no positive duration, only negative positions are clamped.
                // coerceIn would clamp everything to 0 for a zero upper bound and
                // throws for a negative one.
                if (durationMs > 0L) {
                    positionMs = positionMs.coerceIn(0L, durationMs)
                } else if (positionMs < 0L) {
                    positionMs = 0L
                }
                player.seekTo(positionMs)
                // Playback resumes only when resume is true. It is applied after the
                // seek, so the player stays paused while the seek is issued when
                // resuming is not wanted.
                player.playWhenReady = resume
                onUpdateState()
            }
        }
    }

    /** PlayerEffectHandler's SetPlayerResetTimer step: the scrub is over and the preview clears. */
    fun clearSeekPreview() {
        Trace2.log("clearSeekPreview")
        val seekPreview = this.seekPreview
        // Cancel before dropping the reference so no load is left running without
        // a handle.
        seekPreview.previewJob?.cancel(null)
        seekPreview.previewJob = null
        seekPreview.previewFrame.value = null
    }

    fun setPlaybackSpeed(speed: Float) {
        player.playbackParameters = PlaybackParameters(speed)
        // The next player starts at the last speed only while remember_last_speed is on, as at start.
        if (context.getSharedPreferences("playback_speed_cache", Context.MODE_PRIVATE).getBoolean("remember_last_speed", false)) {
            PlayerSettings.defaultSpeed = speed
        }
        PlayerSettings.customSpeedEnabled = true
        // Saved as the last speed, which the next start uses while remember_last_speed is on.
        viewModelScope.launch(block = saveFloatSettingTask(context, speed))
        uiFlow.update { it.copy(speed = speed) }
    }

    /**
     * Plays the page on at [quality]: its play url is fetched at that quality and the stream opens
     * at the current position.
     */
    fun changeQuality(quality: Int) {
        if (quality == uiFlow.value.currentQuality) return
        val runtime = runtimeState
        if (runtime.bvid.isBlank() || runtime.cid <= 0L) return
        qualityJob?.cancel()
        qualityJob = viewModelScope.launch {
            PlayUrlLoader(this@PlayerViewModel, runtime.aid, runtime.bvid, runtime.cid, quality).load()
        }
    }

    /** Where [PlayUrlLoader] loads play streams from. */
    val repository = PlaybackUrlResolver()

    /** The stream playing now; a reload keeps its codec and audio choices. */
    fun idProvider(): PlayStream? = runtimeState.source

    /** Whether page [cid] of [bvid] / [aid] is still the one playing, so a late stream is dropped. */
    fun matchesRequest(aid: Long, bvid: String, cid: Long): Boolean =
        runtimeState.aid == aid && runtimeState.bvid == bvid && runtimeState.cid == cid

    /** Shows how far a play-url load has come. */
    @Suppress("UNCHECKED_CAST")
    fun config(phase: PlayurlPhase) {
        when (phase) {
            PlayurlPhase.LoadingPlayInfo -> uiFlow.update(UiStateLambda(2) as (PlayerUiState) -> PlayerUiState)
            PlayurlPhase.Failed -> uiFlow.update(UiStateLambda(3) as (PlayerUiState) -> PlayerUiState)
        }
    }

    /**
     * Opens the loaded [stream] at the current position and shows [label] ("画质：80"); the page
     * keeps the request headers its load chose (a bangumi episode's Referer).
     */
    fun onStreamReady(stream: PlayStream, label: String) {
        startupHandler.switchQuality(stream.copy(requestHeaders = runtimeState.source?.requestHeaders ?: stream.requestHeaders), player.currentPosition)
        uiFlow.update { it.copy(loadingMessage = null, notice = label) }
    }

    /** Takes the notice off the screen once it has been shown. */
    fun clearNotice() = uiFlow.update { it.copy(notice = null) }
    private var qualityJob: Job? = null

    private fun isCategoryEnabled(config: SponsorBlockConfig, category: String): Boolean = when (category) {
        "sponsor" -> config.skipSponsor
        "intro" -> config.skipIntro
        "outro" -> config.skipOutro
        "interaction" -> config.skipInteraction
        "selfpromo" -> config.skipSelfPromo
        "preview" -> config.skipPreview
        "filler" -> config.skipFiller
        else -> false
    }

    /** The stream the last fallback opened: its own fallback is consumed. */
    private var cdnFallbackSource: PlayStream? = null

    /**
     * After a player error the stream plays on from the play url's next candidate addresses (its
     * backup CDN; a video or audio with no backup keeps its address), once per opened stream (a
     * quality switch opens a new one); false when none is left, and the error stands. No retry
     * count is kept beyond that one fallback, so [resetRetryCount] changes nothing here.
     */
    fun tryRecover(reason: String, resetRetryCount: Boolean): Boolean {
        trace("PlayerViewModel.tryRecover:$reason")
        val stream = runtimeState.source ?: return false
        val fallback = PlaybackCdnFallbackState(
            selectedVideoUrl = stream.videoUrl,
            selectedAudioUrl = stream.audioUrl,
            fallbackVideoUrl = stream.videoUrls.firstOrNull { it != stream.videoUrl } ?: stream.videoUrl,
            fallbackAudioUrl = stream.audioUrls.firstOrNull { it != stream.audioUrl } ?: stream.audioUrl,
            fallbackConsumed = cdnFallbackSource === stream,
        )
        if (!fallback.requireBlank()) return false
        val recovered = stream.copy(videoUrl = fallback.fallbackVideoUrl!!, audioUrl = fallback.fallbackAudioUrl)
        cdnFallbackSource = recovered
        startupHandler.switchQuality(recovered, player.currentPosition)
        return true
    }

    /** Refreshes the playback state once the player knows the page's tracks and duration. */
    fun refreshCurrentPlaybackInfo() = onUpdateState()

    fun currentPositionMs(): Long = player.currentPosition

    fun currentDurationMs(): Long = player.duration.coerceAtLeast(0L)

    fun onUpdateState() {
        playbackFlow.value = PlayerPlaybackState(
            player.isPlaying,
            player.playWhenReady,
            player.playbackState == Player.STATE_BUFFERING,
            player.playbackState,
            player.currentPosition,
            player.duration.coerceAtLeast(0L),
        )
    }

    private fun trace(message: String) {
        app.diagnostics.DiagnosticLog.log("player", message)
    }

    override fun onCleared() {
        positionJob?.cancel()
        sponsorJob?.cancel()
        heartbeatJob?.cancel()
        onlineJob?.cancel()
        qualityJob?.cancel()
        danmakuJob?.cancel()
        seekPreview.cancelJobs()
        if (playerDelegate.isInitialized()) {
            player.release()
        }
    }
}
