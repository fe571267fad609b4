package app.home.feed2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import paging.Applied
import paging.NoMoreData
import plugin.PluginManager
import java.util.concurrent.CancellationException

/**
 * HomeViewModel's coroutines, by kind: 1 loads the next Recommend page, 2 follows the Today Watch
 * plugin's switch and config, 3 refilters the list when the feed plugins change, 4 refreshes the
 * Recommend feed and 5 rebuilds the Today Watch list ([force] rebuilds a cached one).
 */
internal class HomeFeedLoadTask(
    private val viewModel: HomeViewModel,
    private val kind: Int,
    private val force: Boolean = false,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val feed = viewModel.configHolder
        when (kind) {
            1, 4 -> {
                try {
                    val result = if (kind == 1) feed.loadVideos() else feed.refreshVideos()
                    val hasMore = !(feed.cache as paging.Pager<*, *>).source.state.endReached && result !is NoMoreData
                    if (result is Applied && kind == 4) {
                        viewModel.applyRefreshResult(RecommendRefreshResult(feed.videos, hasMore))
                    } else {
                        // A rejected or superseded load keeps the list; it only drops the flag.
                        if (result is Applied) viewModel.videosFlow.value = feed.videos
                        viewModel.loadingFlow.update { it.copy(isLoading = false, isError = false, hasMore = hasMore, errorMsg = null) }
                    }
                    viewModel.updateAutoSwitch(false)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    val message = e.message ?: "\u672a\u77e5\u9519\u8bef"
                    viewModel.loadingFlow.update { it.copy(isLoading = false, isError = true, errorMsg = message) }
                    // The 刷新失败 banner is for a failed refresh over a list on screen; a failed next
                    // page sets only the error above (pending HomeLoadCoroutine).
                    if (kind == 4 && viewModel.videosFlow.value.isNotEmpty()) viewModel.errorFlow.value = message
                }
            }
            2 -> PluginManager.pluginsState.collect { plugins -> viewModel.syncWithPlugins(plugins) }
            3 -> merge(PluginManager.feedUpdatesState.drop(1), PluginManager.enabledUpdatesState.drop(1)).collectLatest {
                feed.replaceItems()
                viewModel.videosFlow.value = feed.videos
            }
            else -> viewModel.loadTodayWatchList(force)
        }
    }
}
