/*
 * Loads a live room by requesting room detail and a playable stream in parallel. A stream failure
 * ends the load with an error state. Missing detail is rebuilt from basic room info and the
 * anchor's user card. The merged data becomes a fresh LivePlayerUiState and runtime state, and the
 * first successful load marks a diagnostic live session. The stream is then played, the view model
 * is told it is ready, and danmaku starts on the resolved room id if enabled.
 */
package app.liveplayer

import android.os.SystemClock
import android.util.Log
import com.dalnedex.app.data.model.response.LiveAnchorBaseInfo
import com.dalnedex.app.data.model.response.LiveAnchorInfo
import com.dalnedex.app.data.model.response.LiveRoomDetailData
import com.dalnedex.app.data.model.response.LiveRoomInfo
import com.dalnedex.app.data.repository.LiveRepository
import app.network.ApiClient
import app.audio.Trace2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import app.diagnostics.DiagnosticLog
import live.LivePlayerViewModel

internal class LiveRoomLoader(
    private val roomId: Long,
    private val viewModel: LivePlayerViewModel,
    private val source: String,
    private val sourceParams: ResizeMode,
    private val qualityParams: OverlayPosition
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both requests start before either is awaited, so they overlap. The awaited values are
        // cast to Result, so failures are read from the Result rather than caught here.
        val detailDeferred = scope.async { LiveRepository.fetchRoomDetail(roomId) }
        val playbackDeferred = scope.async { LivePlayerViewModel.openCandidate(viewModel, roomId, 10000, source, sourceParams.reconnect) }
        val detailResult = detailDeferred.await() as Result<LiveRoomDetailData>
        val playbackResult = playbackDeferred.await() as Result<LiveStreamLoadResult>
        // Only a missing stream is fatal. Detail is ignored, and the UI copy keeps its other
        // fields but stops loading and shows the exception message, or fixed text when the
        // exception has none.
        if (playbackResult.isFailure) {
            val error = playbackResult.exceptionOrNull()
            val detailMessage = error?.message ?: "无法获取直播流"
            DiagnosticLog.reportLiveError(roomId, "no_play_url", detailMessage, error)
            viewModel.uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = detailMessage
                )
            }
            return
        }
        var detail = detailResult.getOrNull()
        var roomInfo = detail?.roomInfo
        var anchorInfo = detail?.anchorInfo?.baseInfo
        // Fallback runs when detail failed or lacks anchor base info. If room info succeeds but
        // the card fails, roomInfo is replaced while detail keeps its earlier value, possibly
        // null.
        if (detail == null || anchorInfo == null) {
            Log.w("LivePlayerVM", "🔴 LiveRoomDetail failed or empty. Starting Fallback...")
            if (DiagnosticLog.isEnabled("W")) {
                DiagnosticLog.log("W", "LivePlayerVM", "🔴 LiveRoomDetail failed or empty. Starting Fallback...")
            }
            try {
                // Rebuild room and anchor info from the basic room info and the anchor's user card
                val response = ApiClient.getApi().getRoomInfo(roomId)
                if (response.code == 0 && response.data != null) {
                    val data = response.data
                    val uid = data.uid
                    // A room_id of 0 or below keeps the requested id. For example, room_id 0 with
                    // roomId 123 gives 123.
                    roomInfo = LiveRoomInfo(roomId = if (data.room_id > 0L) data.room_id else roomId, title = data.title, liveStatus = data.liveStatus, online = data.online, areaName = data.areaName)
                    if (uid > 0L) {
                        val cardResponse = ApiClient.getApi().getUserCard(uid)
                        if (cardResponse.code == 0) {
                            val card = cardResponse.data?.card
                            if (card != null) {
                                anchorInfo = LiveAnchorBaseInfo(uname = card.name, face = card.face)
                                // The rebuilt detail has no watchedShow, so the online text later
                                // falls back to roomInfo.online.
                                detail = LiveRoomDetailData(roomInfo = roomInfo, anchorInfo = LiveAnchorInfo(baseInfo = anchorInfo))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                val message = "Failed to load live room detail fallback: roomId=$roomId"
                val fullMessage = message + "\n" + e.stackTraceToString()
                Log.e("LivePlayerVM", message, e)
                if (DiagnosticLog.isEnabled("E")) {
                    DiagnosticLog.log("E", "LivePlayerVM", fullMessage)
                }
            }
        }
        // This cannot throw, because a failed playback result returned above.
        val playbackInfo = playbackResult.getOrThrow()
        val finalRoomInfo = roomInfo
        // The room id reported by the room info wins when it is positive. Otherwise the requested
        // id is used, and the title defaults to a label with that id.
        val resolvedRoomId = finalRoomInfo?.roomId?.takeIf { v -> v > 0L } ?: roomId
        val title = LiveUtils.normalizeText(finalRoomInfo?.title) ?: "直播间 $resolvedRoomId"
        val uname = LiveUtils.normalizeText(anchorInfo?.uname).orEmpty()
        // For example, parent area A and area B give "A / B", a missing parent gives "B", and both
        // missing give an empty string.
        val areaParts = listOf(LiveUtils.normalizeText(finalRoomInfo?.parentAreaName), LiveUtils.normalizeText(finalRoomInfo?.areaName)).filterNotNull()
        val areaName = areaParts.joinToString(" / ")
        // The large watched text is tried first, then the small one, then a positive online count.
        // Otherwise the text is empty.
        var onlineText = LiveUtils.normalizeText(detail?.watchedShow?.textLarge)
            ?: LiveUtils.normalizeText(detail?.watchedShow?.textSmall)
        if (onlineText == null || onlineText.isBlank()) {
            val online = finalRoomInfo?.online ?: 0
            onlineText = if (online > 0) "$online 人气" else ""
        }
        val selectedCandidate = playbackInfo.selectedCandidate
        // The candidates and the real room id are stored in runtime state before the UI update.
        viewModel.runtimeState = viewModel.runtimeState.copy(
            streamCandidates = playbackInfo.candidates,
            realRoomId = resolvedRoomId
        )
        viewModel.uiState.update {
            // A new state is built rather than copied, so any field not passed here takes the
            // constructor default.
            LivePlayerUiState(
                roomId = roomId,
                realRoomId = resolvedRoomId,
                title = title,
                anchorName = uname,
                cover = LiveUtils.normalizeText(finalRoomInfo?.cover).orEmpty(),
                areaName = areaName,
                onlineText = onlineText,
                qualityOptions = playbackInfo.qualityOptions,
                selectedQuality = playbackInfo.selectedQuality,
                selectedQualityLabel = playbackInfo.selectedQualityLabel,
                lineOptions = playbackInfo.lineOptions,
                selectedLineKey = playbackInfo.selectedLineKey,
                selectedLineLabel = playbackInfo.selectedLineLabel,
                bitrateModeKey = sourceParams.key,
                bitrateModeLabel = sourceParams.label,
                audioBalanceKey = qualityParams.key,
                audioBalanceLabel = qualityParams.label,
                playerCoreKey = selectedCandidate.formatName,
                playerCoreLabel = selectedCandidate.formatLabel,
                streamProtocolLabel = selectedCandidate.protocolLabel,
                streamFormatLabel = selectedCandidate.codecLabel,
                streamCodecLabel = selectedCandidate.codecLabel,
                streamHostLabel = selectedCandidate.hostLabel,
                isLoading = false,
                errorMessage = null,
                streamUrl = playbackInfo.streamUrl
            )
        }
        // The session is marked once per runtime state. The flag is set even when resolvedRoomId
        // is 0 or less, so later loads skip marking.
        if (!viewModel.runtimeState.sessionStarted) {
            val displayName = if (uname.isBlank()) "unknown" else uname
            if (resolvedRoomId > 0L) {
                // A new session timer starts only when the room changes
                val sameSession = DiagnosticLog.liveSessionActive && DiagnosticLog.liveRoomId == resolvedRoomId
                DiagnosticLog.liveSessionActive = true
                DiagnosticLog.liveRoomId = resolvedRoomId
                if (!sameSession) {
                    DiagnosticLog.liveSessionStartMs = SystemClock.elapsedRealtime()
                    DiagnosticLog.lastLiveEvent = ""
                }
                // A failure writing the keys is only logged, and the session still counts as
                // started.
                try {
                    DiagnosticLog.setBooleanKey("live_session_active", true)
                    DiagnosticLog.setLongKey("live_room_id", resolvedRoomId)
                    DiagnosticLog.setStringKey("live_room_title", title.take(120))
                    DiagnosticLog.setStringKey("live_anchor_name", displayName.take(80))
                    DiagnosticLog.markLiveEvent("session_start")
                } catch (e: Exception) {
                    Log.e("CrashReporter", "Failed to mark live session start", e)
                }
            }
            viewModel.runtimeState = viewModel.runtimeState.copy(sessionStarted = true)
        }
        // The event is marked and playback starts with a URL built from the resolved id. Danmaku
        // connects only after onStreamReady, and only if it is enabled.
        DiagnosticLog.markLiveEvent("source_ready")
        Trace2.playStream(viewModel, playbackInfo.streamUrl, "https://live.bilibili.com/$resolvedRoomId")
        viewModel.onStreamReady()
        if (viewModel.danmakuEnabled.value) {
            viewModel.startDanmaku(resolvedRoomId)
        }
    }
}
