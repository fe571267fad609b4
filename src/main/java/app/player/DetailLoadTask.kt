/*
 * Drives three separate jobs for an owner and a monitor switch. A buffering loop resets the
 * owner's byte counters under their lock, then every 500 ms turns them into a speed label in a
 * Compose state until the coroutine is cancelled. Detail loading fetches a video on the IO
 * dispatcher, merges it into the view model's state only if that video is still current, then
 * cancels and restarts the dependent jobs. The skeleton check logs one diagnostic after a frame,
 * for the recommend tab while it is loading.
 */
package app.player

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.lifecycle.viewModelScope
import app.diagnostics.DiagnosticLog
import app.cache.RepositoryCache
import app.home.feed2.RecommendLoadState
import app.tabs.FeedTab
import com.dalnedex.app.data.repository.loadVideoDetail
import com.dalnedex.app.ui.detail.DetailViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class DetailLoadTask(
    private val owner: Any?,
    private val monitor: Boolean,
) {
    suspend fun monitorBuffering(state: MutableState<String?>) {
        state.value = null
        // With monitoring off, the label stays null and no loop runs.
        if (!monitor) return
        val target = owner as app.audio.AudioSpeedHolder
        // Start a fresh measurement window before the first sample.
        synchronized(target.lock) {
            target.startTime = SystemClock.elapsedRealtime()
            target.bytes = 0L
            target.lastTime = 0L
            target.peak = 0L
        }
        // The first reading comes one second after the reset so bytes can accumulate.
        delay(1000L)
        while (true) {
            val currentSpeed = synchronized(target.lock) {
                val elapsed = SystemClock.elapsedRealtime()
                // No data for more than two seconds counts as no speed.
                if (target.lastTime == 0L || elapsed - target.lastTime > 2000L) 0L
                else {
                    val duration = elapsed - target.startTime
                    // Average since the reset: 3145728 bytes over 2000 ms gives 1572864 B/s.
                    val rate = if (duration > 0 && target.bytes > 0) (target.bytes * 1000) / duration else 0L
                    // peak is a floor, so while data is fresh the shown speed is never below it.
                    Math.max(target.peak, if (rate < 0L) 0L else rate)
                }
            }
            state.value = if (currentSpeed > 0) {
                val formatted = when {
                    // 1572864 B/s shows "1.5 MB/s", 2048 B/s shows "2 KB/s" and 512 shows "512
                    // B/s".
                    currentSpeed >= 1048576L -> String.format(Locale.US, "%.1f MB/s", currentSpeed.toDouble() / 1048576)
                    currentSpeed >= 1024L -> String.format(Locale.US, "%.0f KB/s", currentSpeed.toDouble() / 1024)
                    else -> "$currentSpeed B/s"
                }
                "正在缓冲 $formatted"
            } else "正在缓冲..."
            // Each delay is a cancellation point, which is the only way the loop ends.
            delay(500L)
        }
    }

    suspend fun loadDetail(viewModel: DetailViewModel, bvid: String, refresh: Boolean) {
        try {
            val response = withContext(Dispatchers.IO) { loadVideoDetail(bvid) }
            // A result for a video that is no longer current is dropped before any state or job
            // changes.
            if (viewModel.currentBvid != bvid) return
            viewModel.loadingJob?.cancel()
            if (response.code == 0 && response.data != null) {
                val data = response.data
                val followerCount = if (data.owner.mid > 0L) RepositoryCache.cardCache[data.owner.mid]?.followerCount else null
                val coinBalance = RepositoryCache.navData?.money?.toInt()?.coerceAtLeast(0)
                viewModel.stateFlow.update { current ->
                    val totalCount = maxOf(current.comments.totalCount, data.stat.reply)
                    current.copy(
                        isLoading = false,
                        errorMsg = null,
                        previewInfo = current.previewInfo ?: data,
                        viewInfo = data,
                        actionFeedbackMessage = null,
                        isRelatedLoading = current.relatedVideos.isEmpty(),
                        creatorFollowerCount = followerCount ?: current.creatorFollowerCount,
                        accountCoinBalance = coinBalance ?: current.accountCoinBalance,
                        comments = current.comments.copy(
                            totalCount = totalCount,
                            totalPages = DetailViewModel.pageCount(totalCount, current.comments.pageSize),
                        ),
                    )
                }
                viewModel.pagesJob?.cancel()
                // The old pages job is cancelled either way, but a new one starts only for a
                // positive aid.
                if (data.aid > 0L) {
                    viewModel.pagesJob = viewModel.viewModelScope.launch { viewModel.loadPages(data, bvid) }
                }
                val commentSort = viewModel.stateFlow.value.comments.sortMode
                viewModel.commentJob?.cancel()
                viewModel.statJob?.cancel()
                viewModel.relatedJob = viewModel.viewModelScope.launch { DetailViewModel.loadRelatedVideos(viewModel, bvid) }
                // Without refresh, comments are not reloaded even though the earlier comment and
                // stat jobs were cancelled.
                if (!refresh) return
                // With refresh, page 1 of comments is loaded in the sort order read before the
                // cancellations, held in statJob.
                viewModel.statJob = viewModel.viewModelScope.launch { viewModel.loadComments(bvid, data.aid, 1, commentSort, data.stat.reply) }
                return
            }
            // A non-zero code or missing data shows the server message, or "未知错误" when it is
            // blank.
            DetailViewModel.showError(viewModel, response.message.ifBlank { "未知错误" })
        } catch (error: Exception) {
            // A cancelled load shows nothing, and a failure for a stale video cancels loadingJob
            // without showing an error.
            if (error !is CancellationException) {
                viewModel.loadingJob?.cancel()
                if (viewModel.currentBvid == bvid) DetailViewModel.showError(viewModel, error.message ?: "网络错误")
            }
        }
    }

    internal suspend fun showSkeleton(scope: FeedTab, visible: MutableState<RecommendLoadState>) {
        if (scope != FeedTab.RECOMMEND) return
        if (!visible.value.isLoading || !monitor) return
        // Waiting for the next frame ties the log to a frame after the loading state was read.
        withFrameNanos { }
        DiagnosticLog.log("home_skeleton_visible", null)
    }
}
