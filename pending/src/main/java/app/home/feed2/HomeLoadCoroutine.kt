/*
 * Runs one home-feed job as a suspend lambda, picked by kind: 0 clears the toast after a delay, 1
 * loads through the pager, 2 reads the cache on IO, 3 persists, and any other value refreshes.
 * Load and refresh results are written into viewModel.uiState, and success goes through
 * applyLoaded before setRefreshing(false).
 */
package app.home.feed2

import kotlinx.coroutines.Dispatchers as AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class HomeLoadCoroutine(
    private val viewModel: FeedListViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Clears the toast message after it has been shown for a while.
                delay(3000L)
                viewModel.toastMessage.value = null
            }
            1 -> {
                val state = viewModel.uiState
                // Three outcomes: success applies the items, failure sets the error fields, and
                // LoadSkipped only clears isLoading, leaving earlier error fields as they were.
                when (val result = viewModel.pager.load()) {
                    is LoadSuccess -> {
                        viewModel.applyLoaded(result)
                        viewModel.setRefreshing(false)
                    }
                    is LoadFailure -> state.update {
                        it.copy(isLoading = false, hasError = true, errorMessage = result.error.message ?: "未知错误")
                    }
                    LoadSkipped -> state.update { it.copy(isLoading = false) }
                }
            }
            2 -> withContext(AppDispatchers.IO) { viewModel.loadCached() }
            3 -> withContext(AppDispatchers.background) { viewModel.persist() }
            else -> {
                val state = viewModel.uiState
                when (val result = viewModel.pager.refresh()) {
                    is LoadSuccess -> {
                        viewModel.applyLoaded(result)
                        viewModel.setRefreshing(false)
                    }
                    is LoadFailure -> {
                        // On failure the error text always goes into state, but a toast is shown
                        // only when items are already on screen; an empty list gets null, which
                        // also clears any pending toast.
                        val error = result.error
                        val message = error.message ?: "未知错误"
                        var toast: String? = null
                        // Only toast when there is already content on screen.
                        if (viewModel.items.value.isNotEmpty()) {
                            toast = error.message ?: "刷新失败"
                        }
                        state.update { it.copy(isLoading = false, hasError = true, errorMessage = message) }
                        // Set after the state update, so the error state is in place before the
                        // toast value changes.
                        viewModel.toastMessage.value = toast
                    }
                    LoadSkipped -> state.update { it.copy(isLoading = false) }
                }
            }
        }
    }
}
