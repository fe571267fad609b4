/*
 * Loads one page of a feed category through a Pager, either appending to or refreshing its items,
 * and copies the pager's items into the channel's popular UI state. Pages come from the popular
 * list when the category has no tid and from that region's list otherwise. Plugin filtering is
 * applied to each fetched list, and the next key is the current key plus one. The state is written
 * only while the loaded category is still the selected one. Failures other than cancellation are
 * logged and shown as an error, but only while the pager's generation equals this load's tid.
 */
package playback

import app.diagnostics.DiagnosticLog
import app.home.feed2.ChannelViewModel
import app.home.feed2.PopularCategory
import app.home.feed2.PopularUiState
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.DEFAULT
import com.dalnedex.app.data.repository.FeedRepository
import com.dalnedex.app.data.repository.getPopularVideos
import com.dalnedex.app.data.repository.loadRegionVideos
import paging.Applied
import paging.Page
import paging.Pager
import plugin.PluginManager
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import java.util.concurrent.CancellationException

class CategoryLoadCoroutine(
    private val category: PopularCategory,
    private val pager: Pager<List<VideoItem>, VideoItem>,
    private val channel: ChannelViewModel,
    private val append: Boolean,
    private val tid: Long,
    private val page: Int,
    private val categoryIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Inside source, a local tid shadows the constructor's tid; the catch block below compares
     * against the constructor value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // "Hot" (no tid) is the popular list; every other category is its region's list.
            val source: suspend (Int?) -> List<VideoItem>? = { key ->
                val tid = category.tid
                if (tid == null) {
                    // A null key falls back to the constructor's page. With page 3, the first
                    // fetch asks for page 3, and toPage sets the next key to 4 and marks the end
                    // if the list is empty. getOrThrow turns a failed result into an exception for
                    // the catch below.
                    getPopularVideos(key ?: page, DEFAULT.INSTANCE).getOrThrow()
                } else {
                    FeedRepository.loadRegionVideos(tid, key ?: page).getOrThrow()
                }
            }
            // What the feed plugins refuse (blocked uploaders and keywords) is left out of the list.
            val toPage = { key: Int?, videos: List<VideoItem> ->
                Page(listOf(videos), PluginManager.filterFeed(videos), (key ?: page) + 1, videos.isEmpty())
            }
            // Append adds the fetched page after the existing items; refresh reloads from the
            // start.
            val result = if (append) {
                pager.append(source, toPage)
            } else {
                pager.refresh(source, toPage)
            }
            // Only an applied result changes the state; any other result leaves all flags as they
            // were.
            if (result is Applied) {
                // toList takes a separate list, so the UI state does not hold the pager's own
                // collection.
                val videos = pager.items.toList()
                // The state is cast to PopularUiState. The selected-index check makes a load that
                // finishes after the user switched categories leave the state untouched.
                channel._uiState.update { state ->
                    if ((state as PopularUiState).selectedCategoryIndex == categoryIndex) {
                        state.copy(
                            videos = videos,
                            isLoading = false,
                            isError = false,
                            errorMsg = null,
                            hasMore = pager.source.state.endReached.not(),
                        )
                    } else {
                        state
                    }
                }
            }
        } catch (err: Throwable) {
                // Cancellation is rethrown so the coroutine still cancels instead of being shown
                // as a load error.
                if (err is CancellationException) throw err
                // When the generation no longer equals the tid this load was started with, the
                // error is dropped without logging or a state change.
                if (pager.source.state.generation != tid) {
                    return
                }
                val msg = "Failed to load category=${category.label}"
                val logMsg = "$msg\n${err.stackTraceToString()}"
                Log.e("PopularViewModel", msg, err)
                // Log.e always receives the throwable, while the diagnostic log gets the full
                // stack trace as text and only when level E is enabled.
                if (DiagnosticLog.isEnabled("E")) {
                    DiagnosticLog.log(
                        "E",
                        "PopularViewModel",
                        logMsg
                    )
                }
                // The error state keeps the videos already shown and changes only the loading and
                // error fields.
                channel._uiState.update { state ->
                    if ((state as PopularUiState).selectedCategoryIndex == categoryIndex) {
                        state.copy(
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
