package app.home.feed2

import com.dalnedex.app.data.repository.HomeFeedRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * kind 0 refreshes the extra items, and every other kind refreshes the main items.
 */
internal class RefreshStateCoroutine(
    private val showLoading: Boolean,
    private val viewModel: HomeFeedViewModel,
    private val requestId: Long,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        when (kind) {
            0 -> {
                // With showLoading false, no loading flag is raised, but it is still cleared when
                // the request finishes.
                if (showLoading) {
                    state.update { it.copy(isExtraLoading = true, error = null, extraError = null) }
                }
                val result = HomeFeedRepository.loadExtraItems()
                // Results of an outdated request are dropped.
                if (requestId == viewModel.extraRequestId) {
                    if (result.isSuccess) {
                        state.update {
                            it.copy(
                                extraItems = result.getOrDefault(emptyList()),
                                isExtraLoading = false,
                                error = null,
                                extraError = null,
                            )
                        }
                    } else {
                        state.update {
                            it.copy(
                                isExtraLoading = false,
                                error = null,
                                extraError = result.exceptionOrNull()?.message ?: it.extraError,
                            )
                        }
                    }
                }
            }
            else -> {
                if (showLoading) {
                    state.update { it.copy(isLoading = true, notice = null, extraError = null) }
                }
                val result = HomeFeedRepository.loadItems(1, 30)
                // Results of an outdated request are dropped.
                if (requestId == viewModel.itemsRequestId) {
                    if (result.isSuccess) {
                        state.update {
                            it.copy(
                                items = result.getOrDefault(emptyList()),
                                isLoading = false,
                                notice = null,
                                extraError = null,
                            )
                        }
                    } else {
                        // On failure the existing items stay on screen, and no error is recorded
                        // for them.
                        state.update { it.copy(isLoading = false, notice = null, extraError = null) }
                    }
                }
            }
        }
    }
}
