/*
 * Fetches one followed-content section and writes it into viewModel.feedState, marking it as
 * loading first if showLoading is set. After the fetch, requestId is compared with the view
 * model's generation counter, so only the latest request writes its result. When a result is
 * dropped, the loading flag is left for the newer request to clear.
 */
package app.home.feed2

import com.dalnedex.app.data.repository.FeedRepository
import com.dalnedex.app.data.repository.loadFollowedLiveUsers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * kind 0 refreshes the follow-update list, and every other kind refreshes the followed live users.
 */
internal class RefreshStateCoroutine(
    private val showLoading: Boolean,
    private val viewModel: FeedViewModel,
    private val requestId: Long,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.feedState
        when (kind) {
            0 -> {
                if (showLoading) {
                    // Error messages are cleared only together with the loading flag; without
                    // showLoading, old errors stay visible until the result arrives.
                    state.update { it.copy(isLoadingFollowUpdates = true, videoErrorMsg = null, followUpdatesErrorMsg = null) }
                }
                val result = FeedRepository.fetchDynamicPortalUpItems()
                // Results of an outdated request are dropped.
                if (requestId == viewModel.refreshGeneration) {
                    // Success replaces the whole list. getOrDefault falls back to an empty list
                    // only if no value is present.
                    if (result.isSuccess) {
                        state.update {
                            it.copy(
                                followUpdateItems = result.getOrDefault(emptyList()),
                                isLoadingFollowUpdates = false,
                                videoErrorMsg = null,
                                followUpdatesErrorMsg = null,
                            )
                        }
                    } else {
                        state.update {
                            it.copy(
                                isLoadingFollowUpdates = false,
                                videoErrorMsg = null,
                                followUpdatesErrorMsg = result.exceptionOrNull()?.message ?: it.followUpdatesErrorMsg,
                            )
                        }
                    }
                }
            }
            else -> {
                if (showLoading) {
                    state.update { it.copy(isLoadingLive = true, liveErrorMsg = null, followUpdatesErrorMsg = null) }
                }
                val result = loadFollowedLiveUsers(1, 30)
                // Results of an outdated request are dropped.
                if (requestId == viewModel.loadGeneration) {
                    if (result.isSuccess) {
                        state.update {
                            it.copy(
                                liveUsers = result.getOrDefault(emptyList()),
                                isLoadingLive = false,
                                liveErrorMsg = null,
                                followUpdatesErrorMsg = null,
                            )
                        }
                    } else {
                        // On failure no error is recorded and liveUsers keeps its previous
                        // contents; only the loading flag and the messages are cleared.
                        state.update { it.copy(isLoadingLive = false, liveErrorMsg = null, followUpdatesErrorMsg = null) }
                    }
                }
            }
        }
    }
}
