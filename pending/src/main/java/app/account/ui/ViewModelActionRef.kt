/*
 * Routes bound view-model actions through one function reference: `actionIndex` picks the action,
 * and `receiver` is cast to that action's view model. Actions 0 to 4 check the current UI state
 * before launching work in viewModelScope. Other indexes go to SearchViewModelRef with a
 * SearchViewModel receiver. The result is Unit whenever the action returns.
 */
package app.account.ui

import androidx.lifecycle.viewModelScope
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.IdLoadTask
import com.dalnedex.app.data.repository.PlaybackQuality
import kotlinx.coroutines.launch

class ViewModelActionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val actionIndex: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(args: Any?): Any? {
        when (actionIndex) {
            0 -> {
                val mediaId = args as String
                val viewModel = receiver as ProfileViewModel
                val uiState = viewModel.uiState
                val current = uiState.value.navData
                // This needs a logged-in session with no favorite load in progress. The folder
                // reloads when its key differs from the selected one or the item list is empty, so
                // reselecting an empty folder retries it; an unknown key does nothing.
                if (current != null && current.isLogin && !uiState.value.isFavoriteLoading && !uiState.value.isFavoriteLoadingMore) {
                    val target = uiState.value.favoriteFolders
                        .firstOrNull { folder -> FavFolderKeys.keyOf(folder) == mediaId }
                    if (target != null && (uiState.value.selectedFavoriteFolderKey != mediaId || uiState.value.favoriteItems.isEmpty())) {
                        viewModel.viewModelScope.launch {
                            viewModel.syncFolder(false, current.mid, target)
                        }
                    }
                }
            }
            1 -> {
                val id = (args as Number).toLong()
                val viewModel = receiver as DetailViewModel
                val current = viewModel.uiState.value.navData
                if (current != null && current.isLogin) {
                    // The id is ignored unless the session is logged in.
                    viewModel.viewModelScope.launch(block = IdLoadTask(id, null, viewModel) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                }
            }
            2, 3 -> {
                (receiver as DetailViewModel).selectVideo(args as VideoItem)
            }
            4 -> {
                val quality = args as PlaybackQuality
                val viewModel = receiver as app.publisher.PlaybackViewModel
                val currentState = viewModel.uiState
                val value = currentState.value
                // This needs a positive video id, a different quality and no load in progress. The
                // loop retries compareAndSet until the quality lands on the newest state. The
                // running load is then cancelled before the switch task starts with the pre-update
                // state.
                if (value.videoId > 0L && value.quality != quality && !value.isLoading) {
                    do {
                        val latest = currentState.value
                        val next = latest.copy(quality = quality)
                    } while (!currentState.compareAndSet(latest, next))
                    viewModel.loadController.cancel()
                    viewModel.viewModelScope.launch(
                        block = app.publisher.QualitySwitchTask(viewModel, value, null, 0) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
                    )
                }
            }
            // The search view model's references.
            else -> SearchViewModelRef(actionIndex, receiver as app.list.focus.SearchViewModel).invoke(args)
        }
        return Unit
    }
}
