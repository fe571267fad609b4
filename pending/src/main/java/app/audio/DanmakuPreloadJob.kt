/*
 * Loads one danmaku segment for the player view model and publishes it, guarded by a token so that
 * a result arriving after the view model's danmakuToken has changed is dropped. preload raises the
 * loading flag and awaits Trace2.loadDanmakuSegment. It then updates the segment tracker, the
 * bytes and data flows, the current danmaku, the metadata and the load counter, and logs a
 * summary. Failures other than cancellation clear the published danmaku, and cancellation is
 * rethrown. The loading flag is lowered in finally only while the token is still current, so a
 * newer load keeps control of it.
 */
package app.audio

import android.util.Log
import app.diagnostics.DiagnosticLog as AppLogStore
import playback.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.diagnostics.DiagnosticLog as LogLevelFilter
import java.util.concurrent.CancellationException

class DanmakuPreloadJob(
    private val viewModel: PlayerViewModel,
    private val cid: Long,
    private val aid: Long,
    private val segment: Int,
    private val token: Long
) {
    suspend fun preload(scope: CoroutineScope) {
        val bytesFlow = viewModel.danmakuBytes
        val dataFlow = viewModel.danmakuData
        val loadingFlow = viewModel.danmakuLoading
        val idTracker = viewModel.danmakuSegments

        loadingFlow.value = true
        var deferredResult: LoadResult? = null
        try {
            deferredResult = Trace2.loadDanmakuSegment(viewModel, cid, aid, segment, token)
            // Returning here still runs finally, but a stale token also skips clearing the loading
            // flag, because a newer load owns it.
            if (!scope.isActive) return
            if (token != viewModel.danmakuToken) return

            if (deferredResult != null) {
                val rawBytes = deferredResult.rawBytes
                val parsedDanmaku = deferredResult.danmaku
                // An empty result, with neither parsed nor raw data, goes to addId. A non-empty
                // one for a positive segment is moved out of both pending sets into activeIds,
                // while segment 0 or below leaves the tracker untouched.
                if (parsedDanmaku == null && rawBytes == null) {
                    idTracker.addId(segment)
                } else if (segment > 0) {
                    idTracker.pendingRemovals.remove(segment)
                    idTracker.pendingAdds.remove(segment)
                    idTracker.activeIds.add(segment)
                }

                // These fields are replaced even when both values are null, so an empty result
                // clears danmaku that was shown before.
                bytesFlow.value = rawBytes
                viewModel.currentDanmaku = parsedDanmaku
                viewModel.danmakuMetadata = deferredResult.metadata
                viewModel.danmakuLoadCount++
                
                val resolver = if (parsedDanmaku != null) {
                    BangumiEpisodeCompanion.createDanmakuData(parsedDanmaku, deferredResult.source, deferredResult.metadata)
                } else null
                dataFlow.value = resolver

                if (resolver != null) {
                    val danmakuItems = resolver.items
                    // -1 marks an empty item list in the log line.
                    val firstTime = danmakuItems.firstOrNull()?.time ?: -1L
                    val lastTime = danmakuItems.lastOrNull()?.time ?: -1L
                    val msg = "Danmaku ready source=${resolver.source} cid=$cid count=${resolver.count} " +
                            "first=$firstTime last=$lastTime segment=$segment"
                    Log.w("BasePlayerVM", msg)
                    if (LogLevelFilter.isEnabled("W")) AppLogStore.log("W", "BasePlayerVM", msg)
                }
            }
        } catch (e: Exception) {
            // java.util.concurrent.CancellationException is the type that kotlinx coroutine
            // cancellation uses, so cancellation propagates instead of being logged as a load
            // failure.
            if (e !is CancellationException) {
                if (token == viewModel.danmakuToken) {
                    // Only a still-current load resets state on failure; metadata and the load
                    // counter keep their previous values.
                    idTracker.addId(segment)
                    bytesFlow.value = null
                    viewModel.currentDanmaku = null
                    dataFlow.value = null
                    val errorMsg = "Danmaku initial load failed: cid=$cid segment=$segment"
                    Log.e("BasePlayerVM", errorMsg, e)
                    if (LogLevelFilter.isEnabled("E")) AppLogStore.log("E", "BasePlayerVM", errorMsg + "\n" + e.stackTraceToString())
                }
            } else {
                throw e
            }
        } finally {
            if (token == viewModel.danmakuToken) {
                loadingFlow.value = false
            }
        }
    }
}
