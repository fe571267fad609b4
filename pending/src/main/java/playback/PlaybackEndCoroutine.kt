/*
 * Loads the playable source for one video page and, when the load succeeds, decides where playback
 * starts and starts the work that depends on the loaded video. The function probes codec support,
 * resolves a quality and runs PlaybackSourceLoadStep. On success it reads a locally stored resume
 * record and may either reload another page or build a resume prompt. It then prepares the stream,
 * binds the video, and launches uploader, player-info and auto-next prefetch jobs on their
 * holders' scopes. Between steps it checks isCurrentVideo or isSameVideoExact with loadToken, so a
 * newer load makes this one stop.
 */
package playback

import android.content.Context
import app.media.MediaCodecSupport as CodecSupport
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.AutoNextMode
import com.dalnedex.app.core.store.PlaybackResumeCandidate
import com.dalnedex.app.core.store.PlaybackResumeRecord
import com.dalnedex.app.core.store.ResumeJson
import com.dalnedex.app.data.repository.UploaderInfoCoroutine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.ui.layout.LambdaDispatcher
import app.player.MultiStepCoroutine
import resume.PlaybackPositions
import app.playback.PlaybackError
import source.PlaybackResult
import app.playback.PlaybackSourceLoadStep
import app.playback.PlaybackSuccess
import app.playback.ResumePosition
import uistate.UiStateTransform

suspend fun PlaybackEndCoroutine(
    coordinator: PlaybackLoadCoordinator,
    loadToken: Long,
    bvid: String,
    cid: Long,
    request: PlaybackLoadRequest
) {
    val updateState = coordinator.onStateReset
    val context: Context? = ApiClient.appContext
    // Codec capabilities are probed once and passed into the load step so that it can choose among
    // formats the device can decode.
    val isHwDecodeSupported = CodecSupport.isHardwareDecodingSupported(context)
    val isHdrSupported = CodecSupport.isHdrSupported(context)
    val isHevcSupported = CodecSupport.isDecoderSupported("video/hevc")
    val isAv1Supported = CodecSupport.isDecoderSupported("video/av01")
    val quality: Int = coordinator.resolveQuality()
    // Returns if another load superseded this one while quality was resolved, before any state is
    // changed.
    if (!coordinator.isCurrentVideo(loadToken, bvid, cid)) {
        return
    }
    updateState.invoke(StateReducer(1))
    // The load step runs as the block of a coroutineScope, so this function suspends until it and
    // any children it starts have finished.
    val result: PlaybackResult = coroutineScope(
        PlaybackSourceLoadStep(
            bvid,
            cid,
            quality,
            coordinator.stateHolder,
            isHevcSupported,
            isAv1Supported,
            isHwDecodeSupported,
            isHdrSupported,
            request.aid
        )
    )
    // Only error and success results are handled; any other PlaybackResult leaves the state as it
    // is.
    when (result) {
        is PlaybackError -> {
            // An error is shown only if this load is still current, so a stale failure cannot
            // overwrite a newer video's state.
            if (coordinator.isCurrentVideo(loadToken, bvid, cid)) {
                updateState.invoke(LambdaDispatcher(11, result))
            }
        }

        is PlaybackSuccess -> {
            val startPositionMs = request.startPositionMs
            val resumeFromPrompt = request.resumeFromPrompt
            val pages = result.pages
            if (!coordinator.isCurrentVideo(loadToken, bvid, cid)) {
                return
            }
            val info = result.info
            val savedPosition: ResumePosition? = result.resumePosition
            val stream = result.stream
            val durationMs = stream.durationMs
            // The current video takes the aid and cid returned by the server, and the exact check
            // below then uses those returned ids rather than the requested cid.
            coordinator.onStateChanged.invoke(
                coordinator.playbackHost.controller.currentVideo.copy(aid = info.aid, cid = info.cid)
            )
            if (!coordinator.isSameVideoExact(loadToken, info.bvid, info.cid)) {
                return
            }

            // Locally stored resume point, ignored when older than 30 days.
            val resumeCandidate: PlaybackResumeCandidate? = run {
                val appContext = ApiClient.appContext ?: return@run null
                val videoBvid = info.bvid
                if (videoBvid.isBlank()) return@run null
                // Records are kept per video under "resume_" plus the bvid, so all pages of a
                // video share one record.
                val stored = appContext.getSharedPreferences("playback_resume_store", Context.MODE_PRIVATE)
                    .getString("resume_$videoBvid", null) ?: return@run null
                // A record that fails to decode gives no candidate instead of failing the load.
                val record = runCatching {
                    ResumeJson.json.decodeFromString(PlaybackResumeRecord.serializer(), stored)
                }.getOrNull() ?: return@run null
                val now = System.currentTimeMillis()
                if (record.cid <= 0L || now - record.updatedAtMs >= 2592000000L) return@run null
                // A stored position becomes a candidate only if effectiveResumePosition returns
                // more than zero.
                val position = PlaybackPositions.effectiveResumePosition(record.positionMs, record.durationMs)
                if (position <= 0L) return@run null
                when {
                    // A stored cid equal to this page resumes here. A cid found on another page of
                    // this video is marked isCrossPage. A cid not among the pages gives no
                    // candidate.
                    record.cid == info.cid -> PlaybackResumeCandidate(record.cid, position, false)
                    pages.any { it.cid == record.cid } -> PlaybackResumeCandidate(record.cid, position, true)
                    else -> null
                }
            }

            // With auto resume on, a resume point on another page reloads that page directly.
            if (!resumeFromPrompt && startPositionMs < 5000L &&
                ApiClient.appContext?.let { AppPreferenceStore.isAutoResumeEnabled(it) } == true &&
                savedPosition == null && resumeCandidate != null && resumeCandidate.isCrossPage
            ) {
                // The new request carries the candidate's cid and position. Returning here leaves
                // the rest of the setup to that load, and this stream is never prepared.
                coordinator.load(
                    PlaybackLoadRequest(info.bvid, info.aid, resumeCandidate.cid, resumeCandidate.positionMs, true, true)
                )
                return
            }

            // A prompt is built only when the request did not come from the prompt and auto resume
            // is known to be off; with no app context the comparison with false fails and no
            // prompt is built.
            val resumePrompt: ResumePlaybackPrompt? =
                if (!resumeFromPrompt &&
                    ApiClient.appContext?.let { AppPreferenceStore.isAutoResumeEnabled(it) } == false
                ) {
                    // A given start near the end is dropped. With durationMs 600000 the cutoff is
                    // 590000, so 595000 gives 0 and 120000 stays. With durationMs 8000 the cutoff
                    // is coerced to 0, so every start gives 0.
                    val promptPositionMs = if (startPositionMs >= 5000L) {
                        if (durationMs > 0L) {
                            val cutoff = (durationMs - 10000L).coerceAtLeast(0L)
                            if (startPositionMs >= cutoff) 0L else startPositionMs
                        } else {
                            startPositionMs
                        }
                    } else {
                        0L
                    }
                    if (promptPositionMs > 0L) {
                        coordinator.buildVideoEntry(info.cid, info.cid, promptPositionMs, pages)
                    } else {
                        // With no usable start, the server's saved position wins over the local
                        // candidate. A cross-page candidate passes its own cid, which differs from
                        // info.cid. If neither exists, no prompt is built.
                        val position = savedPosition
                            ?: resumeCandidate?.let { ResumePosition(it.cid, it.positionMs) }
                        position?.let { coordinator.buildVideoEntry(it.cid, info.cid, it.positionMs, pages) }
                    }
                } else {
                    null
                }

            val historyPositionMs = stream.historyPositionMs
            // Only a candidate for this very page can set the start; cross-page candidates act
            // only through the reload or the prompt.
            val samePagePositionMs = resumeCandidate
                ?.takeIf { !it.isCrossPage && it.cid == info.cid }
                ?.positionMs ?: 0L
            // Values under 5000 ms count as no start. With auto resume on, the order is the
            // request's start, then the stream's history, then the local record. For example,
            // start 3000 and history 42000 give 42000. With auto resume off, playback starts at 0
            // and only the prompt offers a resume.
            val playStartMs: Long = when {
                resumeFromPrompt -> startPositionMs.takeIf { it >= 5000L } ?: 0L
                ApiClient.appContext?.let { AppPreferenceStore.isAutoResumeEnabled(it) } == true ->
                    startPositionMs.takeIf { it >= 5000L }
                        ?: historyPositionMs.takeIf { it >= 5000L }
                        ?: samePagePositionMs.takeIf { it >= 5000L }
                        ?: 0L
                else -> 0L
            }
            // The last flag is false when a prompt was built, so the stream's preparation can
            // differ while the user has not yet chosen.
            coordinator.onCancel.invoke(stream, playStartMs, true, resumePrompt == null)
            // Checked again after preparing, because a newer load may have replaced the current
            // video in the meantime.
            if (!coordinator.isSameVideoExact(loadToken, info.bvid, info.cid)) {
                return
            }
            coordinator.onFinish.invoke(durationMs)
            StoreHelpers.bindVideo(
                coordinator.switchController,
                info.aid,
                info.bvid,
                info.cid,
                info.owner.mid,
                info.owner.name
            )
            // onPlaybackStart runs only when onRetry returns true, and it receives the computed
            // start position.
            if (coordinator.onRetry.invoke()) {
                coordinator.onPlaybackStart.invoke(info.cid, info.aid, playStartMs, true)
            }
            coordinator.onError.invoke(info.bvid)

            val resetHelper = coordinator.resetHelper
            // The previous helper job is cancelled first so that no earlier video's request can
            // complete later. A new job starts only for a non-blank trimmed bvid and a positive
            // cid.
            resetHelper.cancel()
            val helperBvid = info.bvid.trim()
            if (!helperBvid.isBlank() && info.cid > 0L) {
                resetHelper.job = resetHelper.scope.launch(
                    block = UploaderInfoCoroutine(helperBvid, info.cid, resetHelper, 2)
                )
            }
            coordinator.onRelease.invoke()
            // The final UI state is built from the success result and the prompt, which may be
            // null.
            updateState.invoke(UiStateTransform(result, 7, resumePrompt))

            val channelHolder = coordinator.networkMonitor
            channelHolder.job?.cancel(null)
            val channelBvid = info.bvid.trim()
            // The player-info request also needs a positive duration; otherwise the holder is
            // given StateReducer(8) directly and no job is launched.
            if (!channelBvid.isBlank() && info.cid > 0L && durationMs > 0L) {
                channelHolder.job = channelHolder.scope.launch(
                    block = PlayerInfoRequest(info.cid, info.aid, channelBvid, channelHolder, durationMs)
                )
            } else {
                channelHolder.onStateUpdate.invoke(StateReducer(8))
            }
            coordinator.onComplete.invoke(info.bvid, info.cid)

            val endController = coordinator.playbackEndController
            val endBvid = info.bvid
            endController.trace.invoke("PlaybackEndController.prefetchRelatedVideosForAutoNextIfNeeded")
            val appContext = ApiClient.appContext
            if (appContext != null) {
                // When nothing is stored, the action defaults to "none", which fromValue maps to a
                // mode other than auto next unless it handles that value otherwise.
                val action = appContext.getSharedPreferences("settings_sync_cache", Context.MODE_PRIVATE)
                    .getString("player_playback_end_action", "none")
                if (AutoNextMode.fromValue(action) == AutoNextMode.AUTO_NEXT && !endBvid.isBlank()) {
                    val state = endController.currentState.invoke()
                    // getOrNull yields null on the last page, so the index after it never throws.
                    val nextPage = state.pages.getOrNull(state.currentPageIndex + 1)
                    // No further page in this video: prefetch related videos for auto next.
                    if (nextPage == null || nextPage.cid <= 0L) {
                        // Any earlier prefetch is cancelled so that only one related-video
                        // prefetch runs at a time.
                        endController.prefetchJob?.cancel(null)
                        endController.prefetchJob = endController.scope.launch(
                            block = MultiStepCoroutine(endController, endBvid, 13)
                        )
                    }
                }
            }
        }
    }
}
