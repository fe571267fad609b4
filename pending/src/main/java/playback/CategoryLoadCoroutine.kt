package playback

import app.diagnostics.Analytics2
import app.diagnostics.Analytics2 as FeatureFlags
import app.home.feed2.ChannelViewModel
import app.home.feed2.PopularCategory
import app.paging.LoadState
import paging.Pager
import app.player.PagingConfig
import app.player.ScrollRunnable
import android.util.Log
import app.util.CommonHelpers
import kotlinx.coroutines.flow.update
import java.util.concurrent.CancellationException

class CategoryLoadCoroutine(
    private val category: PopularCategory,
    private val pager: Pager,
    private val channel: ChannelViewModel,
    private val append: Boolean,
    private val tid: Long,
    private val page: Int,
    private val categoryIndex: Int,
) {
    suspend fun load() {
        try {
            val source = ScrollRunnable(
                category = category,
                channel = channel,
            )
            val result = if (append) {
                pager.loadMore(source, PagingConfig(pageSize = 15))
            } else {
                pager.refresh(source, PagingConfig(pageSize = 15))
            }
            // Only a Success result changes the state; any other result leaves all flags as they
            // were.
            if (result is LoadState.Success) {
                val videos = pager.items.toList()
                // The update applies only while the same category is selected, so a late result
                // never replaces another category's list.
                channel.uiState.update { state ->
                    if (state.selectedCategoryIndex == categoryIndex) {
                        state.copyWith(
                            videos = videos,
                            isLoading = false,
                            isError = false,
                            errorMsg = null,
                            hasMore = pager.config.canRetry.not(),
                        )
                    } else {
                        state
                    }
                }
            }
        } catch (err: Throwable) {
                // Cancellation is rethrown so the coroutine stops normally instead of reporting an
                // error.
                if (err is CancellationException) throw err
                // A failure whose tid no longer matches the pager's request id is ignored without
                // logging or an error state.
                if (pager.config.requestId != tid) {
                    return
                }
                val msg = "Failed to load category=${category.label}"
                val logMsg = "$msg\n${CommonHelpers.stackTraceToString(err)}"
                Log.e("PopularViewModel", msg, err)
                // The log line is always written; the analytics record with the stack trace is
                // sent only when level E is enabled.
                if (FeatureFlags.isEnabled("E")) {
                    Analytics2.log(
                        "E",
                        "PopularViewModel",
                        logMsg
                    )
                }
                // As on success, the error is shown only if this category is still selected.
                channel.uiState.update { state ->
                    if (state.selectedCategoryIndex == categoryIndex) {
                        state.copyWith(
                            isLoading = false,
                            isError = true,
                            errorMsg = err.message ?: "未知错误",
                        )
                    } else {
                        state
                    }
                }
        }
    }
}
