/*
 * Runs a parameterless callback chosen by kind, casting receiver to the view model that kind
 * expects, so a mismatched pair fails with ClassCastException. Kind 0 returns the focus result and
 * every other kind returns Unit. Kinds 1 to 4 are paging requests that launch a load in the view
 * model's scope only when the current state says more data exists and nothing is loading. Kinds 5
 * and up forward to search or refresh.
 */
package app.account.ui

import androidx.lifecycle.viewModelScope
import app.list.focus.SearchViewModel
import app.publisher.LoadPublisherVideosAction
import app.publisher.PublisherUiState
import app.publisher.PublisherViewModel
import kotlinx.coroutines.launch

class FunctionReferenceAdapter(
    private val kind: Int,
    private val receiver: Any,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> return (receiver as MenuFocusController).focus()
            1 -> {
                val repository = receiver as ProfileViewModel
                val state = repository.uiState.value as ProfileUiState
                val navData = state.navData
                // History paging needs a logged-in user, more history pages and neither loading
                // flag set, so repeated calls while a load runs start nothing.
                if (navData != null && navData.isLogin && state.historyHasMore && !state.isHistoryLoading &&
                    !state.isHistoryLoadingMore
                ) {
                    repository.viewModelScope.launch { repository.loadUserSection(5, navData) }
                }
            }
            2 -> {
                val repository = receiver as ProfileViewModel
                val state = repository.uiState.value as ProfileUiState
                val navData = state.navData
                if (navData != null) {
                    val folder = repository.currentFolder
                    // Favorites paging also needs a selected folder; with none, the call does
                    // nothing even if more favorites exist.
                    if (folder != null && navData.isLogin && state.favoriteHasMore && !state.isFavoriteLoading &&
                        !state.isFavoriteLoadingMore
                    ) {
                        repository.viewModelScope.launch {
                            repository.syncFolder(true, navData.mid, folder)
                        }
                    }
                }
            }
            3 -> {
                val repository = receiver as ProfileViewModel
                val state = repository.uiState.value as ProfileUiState
                val navData = state.navData
                // This is the same guard as history, but it reads the bangumi flags.
                if (navData != null && navData.isLogin && state.bangumiHasMore && !state.isBangumiLoading &&
                    !state.isBangumiLoadingMore
                ) {
                    repository.viewModelScope.launch { repository.loadUserSection(4, navData) }
                }
            }
            4 -> {
                val viewModel = receiver as PublisherViewModel
                val state = viewModel.uiState.value as PublisherUiState
                // The mid must be positive; with 0 or a negative mid no page is requested,
                // whatever the other flags say.
                if (!state.isLoading && !state.isLoadingMore && state.hasMore && state.mid > 0L) {
                    viewModel.viewModelScope.launch {
                        LoadPublisherVideosAction(viewModel, state, 1).invoke(this)
                    }
                }
            }
            // Kinds 5 and 6 are both references to search (the search body's search button is
            // kind 6). Kind 7 and every other kind refresh.
            5 -> (receiver as SearchViewModel).search()
            6 -> (receiver as SearchViewModel).search()
            7 -> (receiver as SearchViewModel).refresh()
            else -> (receiver as SearchViewModel).refresh()
        }
        return Unit
    }
}
