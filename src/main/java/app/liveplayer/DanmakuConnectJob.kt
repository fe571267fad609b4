/*
 * Signs danmaku connection parameters for one room and installs the resulting connection on the
 * view model. It then collects the connection's messages into a LiveDanmakuHandler, while a
 * PlaybackMonitorCoroutine runs beside it in the same scope. The generation and room pair is
 * checked before any state is touched, so a job started for an earlier room leaves the view model
 * alone. The finally block always cancels the monitor and closes the connection.
 */
package app.liveplayer

import androidx.lifecycle.viewModelScope
import com.dalnedex.app.data.repository.CacheRepository
import com.dalnedex.app.data.repository.PlaybackMonitorCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.diagnostics.DiagnosticLog
import live.LivePlayerViewModel

internal class DanmakuConnectJob(
    private val viewModel: LivePlayerViewModel,
    private val roomId: Long,
    private val generation: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = CacheRepository.signDanmuParams(viewModel.viewModelScope, roomId)
        val connection = result.getOrNull()
        var playbackMonitorJob: Job? = null
        try {
            scope.coroutineContext.ensureActive()
            // A failed sign and a superseded generation both end the job. Only a still-current
            // generation clears the connection and reports the error, so a stale failure stays
            // silent.
            if (connection == null || !viewModel.isCurrentGeneration(generation, roomId)) {
                if (viewModel.isCurrentGeneration(generation, roomId)) {
                    val error = result.exceptionOrNull()
                    viewModel.activeConnection = null
                    val detail = error?.message ?: "直播弹幕连接失败"
                    DiagnosticLog.reportLiveError(roomId, "danmaku_connect", detail, error)
                    viewModel.reportError("直播弹幕连接失败")
                }
                return
            }
            viewModel.activeConnection = connection
            playbackMonitorJob = scope.launch(
                block = PlaybackMonitorCoroutine(connection, viewModel, roomId, generation)
            )
            connection.messages.collect(LiveDanmakuHandler(viewModel, generation, roomId, 1))
        } finally {
            // The message collection only ends by an exception or cancellation; release everything here
            playbackMonitorJob?.cancel()
            if (connection != null) {
                if (viewModel.activeConnection === connection) {
                    viewModel.activeConnection = null
                }
                connection.close()
            }
        }
    }
}
