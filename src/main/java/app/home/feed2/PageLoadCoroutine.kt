/*
 * Runs one page load of dynamic items through the view model's pager and copies the outcome into
 * feedState, firstLoad and loadJob. isDynamic chooses a pager refresh or an append, while refresh
 * only decides whether the loading flag is raised first. Unapplied results, errors and loadJob
 * cleanup write state only while the pager generation still equals token, so a superseded load
 * leaves the newer load's state alone.
 */
package app.home.feed2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import app.common.SharedLambdas
import app.home.feed2.FeedViewModel
import com.dalnedex.app.data.model.response.DynamicItem
import paging.Applied

internal suspend fun pageLoadCoroutine(
    refresh: Boolean,
    viewModel: FeedViewModel,
    isDynamic: Boolean,
    token: Long,
    filter: Boolean,
    items: List<DynamicItem>
) {
    if (refresh) viewModel.feedState.update {
        it.copy(
            isLoadingVideos = true,
            videoErrorMsg = null
        )
    }
    try {
        val fetch = DynamicPageFetch(isDynamic, filter, items, null)
        val result = if (isDynamic) viewModel.pager.refresh(fetch, SharedLambdas(15, 0))
        else viewModel.pager.append(fetch, SharedLambdas(15, 0))

        if (result !is Applied) {
            // Only the load that is still current may touch the shared state.
            if (viewModel.pager.source.state.generation == token) {
                viewModel.firstLoad = viewModel.pager.source.state.endReached
                viewModel.feedState.update { it.copy(isLoadingVideos = false) }
            }
        } else {
            // An applied result publishes a copy of pager.items with no generation check, unlike
            // the other paths.
            viewModel.firstLoad = viewModel.pager.source.state.endReached
            viewModel.feedState.update {
                it.copy(
                    dynamicVideos = viewModel.pager.items.toList(),
                    isLoadingVideos = false,
                    videoErrorMsg = null
                )
            }
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops, instead of the cancellation
        // appearing as an error message.
        if (e is CancellationException) throw e
        if (viewModel.pager.source.state.generation == token) {
            viewModel.firstLoad = viewModel.pager.source.state.endReached
            viewModel.feedState.update {
                it.copy(
                    isLoadingVideos = false,
                    videoErrorMsg = e.message ?: if (isDynamic) "Failed to load dynamics" else "Failed to load more"
                )
            }
        }
    } finally {
        if (viewModel.pager.source.state.generation == token) viewModel.loadJob = null
    }
}
