package app.account.ui

import app.list.focus.FeedRepository
import app.publisher.LoadPublisherVideosAction
import app.publisher.PublisherUiState
import app.publisher.PublisherViewModel

/**
 * The kind picks both the receiver type and the action. A receiver of the wrong type throws
 * ClassCastException.
 */
class FunctionReferenceAdapter(
    private val kind: Int,
    private val receiver: Any,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> return (receiver as MenuFocusController).focusState().resetFocus()
            1 -> {
                val repository = receiver as HistoryRepository
                val state = repository.uiState.value as ProfileUiState
                val navData = state.navData
                // Loads more history only when logged in, more pages remain and no load is
                // running, so repeated triggers do not start duplicate loads.
                if (navData != null && navData.isLogin && state.historyHasMore && !state.historyLoading &&
                    !state.historyLoadingMore
                ) {
                    he.d0_2.u(androidx.lifecycle.m0_2.i(repository), null, ProfileLoadTask(repository, navData, null, 5), 3)
                }
            }
            2 -> {
                val repository = receiver as HistoryRepository
                val state = repository.uiState.value as ProfileUiState
                val navData = state.navData
                if (navData != null) {
                    // Favorites also need a current folder to page within.
                    val folder = repository.currentFolder
                    if (folder != null && navData.isLogin && state.favoritesHasMore && !state.favoritesLoading &&
                        !state.favoritesLoadingMore
                    ) {
                        he.d0_2.u(
                            androidx.lifecycle.m0_2.i(repository),
                            null,
                            FolderLoadTask(repository, navData, folder, null, 0),
                            3
                        )
                    }
                }
            }
            3 -> {
                val repository = receiver as HistoryRepository
                val state = repository.uiState.value as ProfileUiState
                val navData = state.navData
                if (navData != null && navData.isLogin && state.bangumiHasMore && !state.bangumiLoading &&
                    !state.bangumiLoadingMore
                ) {
                    he.d0_2.u(androidx.lifecycle.m0_2.i(repository), null, ProfileLoadTask(repository, navData, null, 4), 3)
                }
            }
            4 -> {
                val viewModel = receiver as PublisherViewModel
                val state = viewModel.uiState.value as PublisherUiState
                // Needs a positive mid, and the same no-load-in-progress guard as above.
                if (!state.isLoading && !state.isLoadingMore && state.hasMore && state.mid > 0L) {
                    he.d0_2.u(
                        androidx.lifecycle.m0_2.i(viewModel),
                        null,
                        LoadPublisherVideosAction(viewModel, state, null, 1),
                        3
                    )
                }
            }
            // Kinds 5 and 6 both load more. Kind 7 and every other kind refresh.
            5 -> (receiver as FeedRepository).loadMore()
            6 -> (receiver as FeedRepository).loadMore()
            7 -> (receiver as FeedRepository).refresh()
            else -> (receiver as FeedRepository).refresh()
        }
        // The result is always Unit, whatever the branch.
        return Unit
    }
}
