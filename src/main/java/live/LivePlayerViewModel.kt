package live

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.danmaku2.DanmakuItem
import danmaku.DanmakuPlayer
import app.danmaku2.DanmakuRenderPayload
import app.danmaku2.ParsedDanmaku
import app.audio.SegmentInfo
import app.detail.LiveDanmakuConnection
import app.liveplayer.DanmakuConnectJob
import app.liveplayer.LiveRoomLoader
import app.liveplayer.OverlayPosition
import app.liveplayer.OverlayPositionLookup
import app.liveplayer.PlaybackState
import app.liveplayer.PlayerEventListener
import app.liveplayer.ResizeModeLookup
import app.audio.Trace2
import app.liveplayer.ItemOrderComparator
import app.liveplayer.LivePlaybackRuntimeState
import app.liveplayer.LiveQualityOption
import app.liveplayer.LiveStreamCandidate
import app.liveplayer.LivePlayerUiState
import app.liveplayer.LiveStreamLoadResult
import app.liveplayer.resolvePlayUrl
import com.dalnedex.app.core.store.SourcePreference
import com.dalnedex.app.data.model.response.LivePlayUrlData
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.audio.AudioBalance
import java.net.URI
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import kotlinx.coroutines.flow.update

/**
 * The live room's stream state: the candidates from the play-url answer, the chosen one and the
 * line/quality switch. [streamUrl] and [streamReferer] hold what was last handed to the player;
 * a bound [player] opens it.
 */
class LivePlayerViewModel : ViewModel() {
    internal var runtimeState = LivePlaybackRuntimeState()

    var streamUrl: String = ""
    var streamReferer: String = ""
    var selectedLineLabel: String = ""

    val uiState = MutableStateFlow(LivePlayerUiState())

    var player: ExoPlayer? = null

    /** The clock the danmaku layer follows: the bound player's position and play state. */
    val danmakuPlayer = MutableStateFlow<DanmakuPlayer?>(null)

    val danmakuEnabled = MutableStateFlow(true)
    val danmakuVisible = MutableStateFlow(true)
    val playbackState = MutableStateFlow(PlaybackState())

    /** The live danmaku waiting to be drawn, oldest first. */
    val danmakuBuffer = ArrayDeque<DanmakuItem>()
    var liveDanmakuIdCounter = 1L
    var lastTimeMs = 0L
    var publishJob: Job? = null
    var danmakuPayload: ParsedDanmaku? = null
    var segmentInfo = SegmentInfo()
    var publishCount = 0L
    val payloadState = MutableStateFlow<DanmakuRenderPayload?>(null)

    var activeConnection: LiveDanmakuConnection? = null
    private var danmakuGeneration = 0L
    private var danmakuJob: Job? = null
    private var streamStartedAtMs = 0L

    /** The quality or line switch still running, if any; a newer choice cancels it. */
    var qualityJob: Job? = null

    /**
     * Loads the room (detail and stream together), keeping the line, bitrate mode and balance
     * already chosen, then plays it.
     */
    fun loadRoom(roomId: Long) {
        val state = uiState.value
        viewModelScope.launch {
            LiveRoomLoader(
                roomId,
                this@LivePlayerViewModel,
                state.selectedLineKey,
                ResizeModeLookup.fromKey(state.bitrateModeKey),
                OverlayPositionLookup.fromKey(state.audioBalanceKey)
            ).invoke(this)
        }
    }

    fun onStreamReady() {
        streamStartedAtMs = SystemClock.elapsedRealtime()
        player?.play()
    }

    /**
     * Opens the room's danmaku connection; a connect still running for an earlier room or
     * attempt is cancelled and its results dropped.
     */
    fun startDanmaku(roomId: Long) {
        danmakuJob?.cancel()
        danmakuGeneration += 1
        val generation = danmakuGeneration
        danmakuJob = viewModelScope.launch {
            DanmakuConnectJob(this@LivePlayerViewModel, roomId, generation).invoke(this)
        }
    }

    fun isCurrentGeneration(generation: Long, roomId: Long): Boolean {
        val current = runtimeState.realRoomId.takeIf { it > 0L } ?: runtimeState.roomId
        return generation == danmakuGeneration && (roomId == current || roomId == runtimeState.roomId)
    }

    fun isCurrentRoom(generation: Long, roomId: Long): Boolean = isCurrentGeneration(generation, roomId)

    fun showDanmakuStatus(message: String) {
        uiState.update { it.copy(statusMessage = message) }
    }

    fun reportError(message: String) {
        uiState.update { it.copy(statusMessage = message) }
    }

    /** The live edge on the danmaku timeline: the time since the stream started. */
    fun liveEdgeMs(): Long =
        if (streamStartedAtMs > 0L) SystemClock.elapsedRealtime() - streamStartedAtMs else 0L

    /** Opens the current stream on the player again. */
    fun refreshPlayer() {
        if (streamUrl.isNotBlank()) {
            Trace2.playStream(this, streamUrl, streamReferer)
        }
    }

    /**
     * Binds the screen's player; a stream chosen before it was bound starts on it now.
     */
    fun bindPlayer(player: ExoPlayer) {
        if (this.player !== player) {
            player.addListener(PlayerEventListener(this))
        }
        this.player = player
        danmakuPlayer.value = DanmakuPlayer(player)
        if (streamUrl.isNotBlank()) {
            Trace2.playStream(this, streamUrl, streamReferer)
        }
    }

    /** Shows [message] as the screen's status line. */
    fun showMessage(message: String) {
        uiState.update { it.copy(statusMessage = message) }
    }

    /** Copies the player's state (playing, buffering, state and position) into [playbackState]. */
    fun syncState() {
        val player = player ?: return
        playbackState.value = PlaybackState(
            player.isPlaying,
            player.playbackState == Player.STATE_BUFFERING,
            player.playbackState,
            player.currentPosition
        )
    }

    /** Called after the screen played or paused the player: records the new state. */
    fun togglePlayPause() {
        syncState()
    }

    /**
     * Tries again after an error: without a stream the whole room is loaded again, otherwise the
     * current stream is opened again at [positionMs].
     */
    fun retryPlayback(positionMs: Long) {
        uiState.update { it.copy(isLoading = streamUrl.isBlank(), errorMessage = null) }
        if (streamUrl.isBlank()) {
            loadRoom(runtimeState.roomId)
            return
        }
        refreshPlayer()
        if (positionMs > 0L) {
            player?.seekTo(positionMs)
        }
    }

    /**
     * Loads the stream at quality [qn] on the current line and plays it from [positionMs]. A failed
     * load ends the loading and shows its message as the status, and the stream playing stays; a
     * loaded one names the quality served, which may be below [qn]. Both as
     * switchQualityCached (pending CachedQualityFetch) has it.
     */
    suspend fun switchQuality(positionMs: Long, qn: Int) {
        val state = uiState.value
        val room = runtimeState.realRoomId.takeIf { it > 0L } ?: runtimeState.roomId
        val result = openCandidate(this, room, qn, state.selectedLineKey, true)
        if (result.isFailure) {
            uiState.update { it.copy(isLoading = false, statusMessage = result.exceptionOrNull()?.message ?: "清晰度切换失败") }
            return
        }
        applyStream(result.getOrThrow(), "清晰度：${result.getOrThrow().selectedQualityLabel}")
        if (positionMs > 0L) {
            player?.seekTo(positionMs)
        }
    }

    /**
     * Switches to the line [lineKey] at the current quality (the preferred line when null). With
     * [reconnect] the player stops before the new stream is loaded.
     */
    fun switchStream(lineKey: String?, successMessage: String, reconnect: Boolean) {
        val state = uiState.value
        val room = runtimeState.realRoomId.takeIf { it > 0L } ?: runtimeState.roomId
        uiState.update { it.copy(isSwitchingStream = true, errorMessage = null, statusMessage = successMessage) }
        if (reconnect) {
            player?.stop()
        }
        qualityJob?.cancel()
        qualityJob = viewModelScope.launch {
            LiveStreamSwitchCoroutine(this@LivePlayerViewModel, room, state.selectedQuality, lineKey.orEmpty(), lineKey == null, successMessage).load()
        }
    }

    /** Moves the sound to the left, the centre or the right. */
    fun applyAudioBalance(option: OverlayPosition) {
        AudioBalance.balance = option.balance
    }

    /**
     * Turns live danmaku off or on; turned on with no connection open, the room's connection
     * starts again.
     */
    fun toggleDanmaku() {
        val enabled = !danmakuEnabled.value
        danmakuEnabled.value = enabled
        if (!enabled) {
            danmakuBuffer.clear()
        } else if (activeConnection == null) {
            startDanmaku(runtimeState.realRoomId.takeIf { it > 0L } ?: runtimeState.roomId)
        }
    }

    fun setDanmakuVisible(visible: Boolean) {
        danmakuVisible.value = visible
    }

    /** Times the next live danmaku from [positionMs]. */
    fun seekDanmakuTo(positionMs: Long) {
        lastTimeMs = positionMs
    }

    /**
     * Makes [result] the playing stream.
     */
    internal fun applyStream(result: LiveStreamLoadResult, label: String) {
        runtimeState = runtimeState.copy(streamCandidates = result.candidates)
        selectedLineLabel = label
        uiState.update {
            it.copy(
                qualityOptions = result.qualityOptions,
                selectedQuality = result.selectedQuality,
                selectedQualityLabel = result.selectedQualityLabel,
                lineOptions = result.lineOptions,
                selectedLineKey = result.selectedLineKey,
                selectedLineLabel = result.selectedLineLabel,
                streamProtocolLabel = result.selectedCandidate.protocolLabel,
                streamFormatLabel = result.selectedCandidate.formatLabel,
                streamCodecLabel = result.selectedCandidate.codecLabel,
                streamHostLabel = result.selectedCandidate.hostLabel,
                isLoading = false,
                isSwitchingStream = false,
                errorMessage = null,
                statusMessage = label,
                streamUrl = result.streamUrl
            )
        }
        val room = runtimeState.realRoomId.takeIf { it > 0L } ?: runtimeState.roomId
        Trace2.playStream(this, result.streamUrl, "https://live.bilibili.com/$room")
        // The new stream plays from its start: live danmaku are timed from it.
        streamStartedAtMs = SystemClock.elapsedRealtime()
        seekDanmakuTo(0L)
    }

    /**
     * Turns the play-url answer into candidates, ordered by [candidateScore], then quality (highest
     * first) and host label, and picks the one on
     * [requestedLineKey] (the best one when the key is blank, or unknown with the fallback on).
     */
    internal fun parsePlayUrl(roomPage: LivePlayUrlData, requestedLineKey: String, usePreferredLineFallback: Boolean): LiveStreamLoadResult {
        val candidates = roomPage.durl.sortedBy { it.order }.filter { it.url.isNotBlank() }.mapIndexed { index, durl ->
            val line = index + 1
            val host = runCatching { URI(durl.url).host }.getOrNull().orEmpty()
            val format = durl.url.substringBefore('?').substringAfterLast('.', "flv").lowercase()
            LiveStreamCandidate(
                key = "line$line-$format-avc-${roomPage.currentQn}",
                lineKey = "line$line",
                lineBaseLabel = "线路 $line",
                lineSubtitle = host.ifEmpty { null },
                protocolName = "http_stream",
                protocolLabel = "HTTP",
                formatName = format,
                formatLabel = format.uppercase(),
                codecName = "avc",
                codecLabel = "AVC",
                currentQn = roomPage.currentQn,
                host = host,
                hostLabel = host,
                url = durl.url
            )
        }
        if (candidates.isEmpty()) {
            throw IllegalStateException("无法获取直播流")
        }
        val ordered = candidates.sortedWith((ItemOrderComparator(this, usePreferredLineFallback, SourcePreference.BILIVIDEO) as Comparator<LiveStreamCandidate>)
            .thenByDescending { it.currentQn }.thenBy { it.hostLabel })
        val selected = ordered.firstOrNull { it.lineKey == requestedLineKey }
            ?: if (requestedLineKey.isBlank() || usePreferredLineFallback) ordered.first() else throw IllegalStateException("直播线路不可用")
        val qualityOptions = roomPage.qualityDescription.map { LiveQualityOption(it.qn, it.desc) }
        val lineOptions = ArrayList<String>()
        for (candidate in candidates) {
            if (candidate.lineKey !in lineOptions) {
                lineOptions.add(candidate.lineKey)
            }
        }
        return LiveStreamLoadResult(
            streamUrl = selected.url,
            qualityOptions = qualityOptions,
            selectedQuality = roomPage.currentQn,
            selectedQualityLabel = qualityOptions.firstOrNull { it.qn == roomPage.currentQn }?.label ?: roomPage.currentQn.toString(),
            lineOptions = lineOptions,
            selectedLineKey = selected.lineKey,
            selectedLineLabel = selected.lineBaseLabel,
            selectedCandidate = selected,
            candidates = ordered
        )
    }

    override fun onCleared() {
        danmakuJob?.cancel()
        activeConnection?.close()
        activeConnection = null
        // The room's 声道 choice goes with it: the next room starts at 居中, as its UI state shows.
        AudioBalance.balance = OverlayPosition.Center.balance
    }

    companion object {
        /**
         * Loads the room's play-url at [quality] and picks the candidate on [lineKey]; with [force] an
         * unknown line falls back to the preferred candidate. Static, as
         * PlayerContinuation resumes it.
         */
        @JvmStatic
        @JvmName("openCandidate")
        internal suspend fun openCandidate(viewModel: LivePlayerViewModel, roomId: Long, quality: Int, lineKey: String, force: Boolean): Result<LiveStreamLoadResult> {
            if (viewModel.runtimeState.roomId != roomId) {
                viewModel.runtimeState = viewModel.runtimeState.copy(roomId = roomId)
            }
            return resolvePlayUrl(viewModel, roomId, quality, lineKey, force).map { it as LiveStreamLoadResult }
        }

        /**
         * The text colour of a DANMU_MSG: the fourth field of its options; white when absent.
         */
        @JvmStatic
        fun parseColor(options: JSONArray?): Int = options?.optInt(3, 0xFFFFFF) ?: 0xFFFFFF

        /**
         * Higher plays first: FLV over other formats, AVC over other codecs and, with [preferSource],
         * a host of the preferred CDN. Equal scores go by quality, then host label (parsePlayUrl).
         */
        @JvmStatic
        @JvmName("candidateScore")
        internal fun candidateScore(viewModel: LivePlayerViewModel, candidate: LiveStreamCandidate, preferSource: Boolean, source: SourcePreference): Int {
            var score = 0
            if (candidate.formatName == "flv") score += 4
            if (candidate.codecName == "avc") score += 2
            if (preferSource && candidate.host.contains(source.name.lowercase())) score += 1
            return score
        }
    }
}
