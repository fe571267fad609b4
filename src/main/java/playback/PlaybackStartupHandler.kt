package playback

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.network.ApiClient
import app.playback.PlayStream
import app.playback.PlaybackUrlResolver
import app.playback.ResumePosition
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.SourcePreference
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.PlayUrlData
import com.dalnedex.app.data.model.response.ViewInfo

/**
 * Opens a loaded video on the player: picks the stream at the preferred quality, builds its media
 * source (DASH video and audio merged, or the durl segments in a row) with the Referer, decides
 * where playback starts or which resume point to offer, and publishes the screen state.
 */
class PlaybackStartupHandler(
    private val playerProvider: () -> ExoPlayer,
    private val resolver: PlaybackUrlResolver,
    private val stateHolder: (PlaybackState) -> Unit,
    private val stateProvider: () -> PlaybackState,
    private val sessionHolder: (PlayerSession) -> Unit,
    private val runtimeStateHolder: (PlaybackRuntimeState) -> Unit,
    private val uiStateHolder: ((PlayerUiState) -> PlayerUiState) -> Unit,
) {
    /**
     * The video whose startup is being tracked; blank with cid 0 when none is.
     */
    data class StartupStatus(val bvid: String = "", val cid: Long = 0L, val reason: String? = null)

    var currentStatus = StartupStatus()
        private set

    /**
     * Closes the tracked startup with [reason].
     */
    fun recordReason(reason: String) {
        currentStatus = currentStatus.copy(reason = reason)
        PlaybackOpenPerf.mark("STARTUP_CLOSED_$reason")
        currentStatus = StartupStatus()
    }

    /**
     * Shows the load error; unless [preservePlayer], the player stops and drops its source.
     */
    fun handleLoadFailure(error: Throwable, preservePlayer: Boolean) {
        if (!preservePlayer) {
            val player = playerProvider()
            player.stop()
            player.clearMediaItems()
        }
        currentStatus = StartupStatus()
        uiStateHolder { it.copy(isLoading = false, error = error.message ?: "加载失败") }
    }

    fun applyLoadedPlayback(
        view: ViewInfo,
        playUrlData: PlayUrlData,
        preferredQuality: Int,
        startPositionMs: Long,
        resumeFromPrompt: Boolean,
        autoPlay: Boolean,
        openPerfToken: String,
        expectedBvid: String,
        expectedCid: Long,
    ) {
        val cid = if (expectedCid > 0L) expectedCid else view.cid
        val pages = view.pages.ifEmpty { listOf(Page(cid = cid, page = 1, part = view.title)) }
        val durationMs = (pages.firstOrNull { it.cid == cid }?.duration ?: view.duration) * 1000L
        val stream = resolver.buildPlaybackSource(
            playData = playUrlData,
            cid = cid,
            durationMs = durationMs,
            preferredQuality = preferredQuality,
            sourcePreference = SourcePreference.BILIVIDEO,
            useDashFormat = true,
            allowHighQuality = false,
            allowTrialPlayback = false,
            forceRefresh = false,
        )
        if (stream == null) {
            handleLoadFailure(IllegalStateException("No playable stream found."), preservePlayer = false)
            return
        }
        val resume = resolver.resolveResumePosition(expectedBvid, expectedCid, cid, pages, playUrlData, preferredQuality)
        applyLoadedStream(view, cid, pages, stream, resume, startPositionMs, resumeFromPrompt, autoPlay, expectedBvid, expectedCid)
    }

    /**
     * Opens [stream], the loaded page [cid] of [view], and publishes the screen state; [resume] is
     * the saved progress found for the video, if any. A bangumi episode (PlaybackSourceLoadStep)
     * comes in here with its stream and resume point already resolved.
     */
    fun applyLoadedStream(
        view: ViewInfo,
        cid: Long,
        pages: List<Page>,
        stream: PlayStream,
        resume: ResumePosition?,
        startPositionMs: Long,
        resumeFromPrompt: Boolean,
        autoPlay: Boolean,
        expectedBvid: String,
        expectedCid: Long,
    ) {
        currentStatus = StartupStatus(expectedBvid, expectedCid)
        stateHolder(stateProvider().copy(aid = view.aid, currentCid = cid, currentBvid = expectedBvid, title = view.title))

        // An explicit start of at least 5 s wins with auto resume on (or from the prompt). Otherwise,
        // with auto resume on, the saved progress of this page is played from (no prompt); with it
        // off, the explicit start (unless in the page's last 10 s), else the saved progress, is
        // offered as a prompt.
        val context: Context? = ApiClient.appContext
        val autoResume = context != null && AppPreferenceStore.isAutoResumeEnabled(context)
        val pageInfo = PlaybackLoadCoordinator.resolvePageInfo(cid, view.cid, view.aid, pages)
        var prompt: ResumePlaybackPrompt? = null
        val playStartMs = when {
            startPositionMs >= 5000L && (autoResume || resumeFromPrompt) -> startPositionMs
            resumeFromPrompt -> 0L
            autoResume -> resume?.takeIf { it.cid == cid }?.positionMs ?: 0L
            else -> {
                val offered = startPositionMs.takeIf {
                    it >= 5000L && (stream.durationMs <= 0L || it < (stream.durationMs - 10000L).coerceAtLeast(0L))
                }?.let { ResumePosition(cid, it) } ?: resume
                if (offered != null) {
                    val target = PlaybackLoadCoordinator.resolvePageInfo(offered.cid, view.cid, view.aid, pages)
                    prompt = ResumePlaybackPrompt(offered.cid, offered.positionMs, target.label, offered.cid != cid)
                }
                0L
            }
        }

        val player = playerProvider()
        player.setMediaSource(buildMediaSource(stream), playStartMs)
        player.prepare()
        player.playWhenReady = autoPlay && prompt == null
        sessionHolder(PlayerSession(player))
        runtimeStateHolder(PlaybackRuntimeState(expectedBvid, view.aid, cid, stream))
        PlaybackOpenPerf.mark("SOURCE_PREPARED")

        val supported = stream.acceptDescription.map { QualityOption(it.qn, it.description, true, null) }
        uiStateHolder {
            it.copy(
                isLoading = false,
                error = null,
                viewInfo = view,
                pageInfo = pageInfo,
                currentQuality = stream.currentQn,
                qualityOptions = supported,
                resumePrompt = prompt,
            )
        }
    }

    /**
     * Opens [stream], a new stream of the current page, from [positionMs], keeping the play state.
     */
    fun switchQuality(stream: PlayStream, positionMs: Long) {
        val state = stateProvider()
        val player = playerProvider()
        val playWhenReady = player.playWhenReady
        player.setMediaSource(buildMediaSource(stream), positionMs)
        player.prepare()
        player.playWhenReady = playWhenReady
        runtimeStateHolder(PlaybackRuntimeState(state.currentBvid, state.aid, state.currentCid, stream))
        uiStateHolder { it.copy(isLoading = false, error = null, currentQuality = stream.currentQn) }
    }

    /**
     * DASH plays its video and audio tracks merged; durl plays its segments one after another.
     */
    private fun buildMediaSource(stream: PlayStream): MediaSource {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setDefaultRequestProperties(stream.requestHeaders)
        val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
        if (stream.segmentUrls.size > 1) {
            val builder = ConcatenatingMediaSource2.Builder().setMediaSourceFactory(factory)
            // A progressive segment needs a placeholder duration until it is prepared: the page's
            // duration shared among its segments.
            for (url in stream.segmentUrls) {
                builder.add(MediaItem.fromUri(url), stream.durationMs / stream.segmentUrls.size)
            }
            return builder.build()
        }
        val video = factory.createMediaSource(MediaItem.fromUri(stream.videoUrl))
        val audioUrl = stream.audioUrl
        if (audioUrl.isNullOrBlank()) {
            return video
        }
        return MergingMediaSource(video, factory.createMediaSource(MediaItem.fromUri(audioUrl)))
    }
}
