package app.home.feed2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.ProfileViewModel
import app.account.ui.RemoveVideoAction
import app.tabs.FeedTab
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.VideoItem
import kotlinx.coroutines.launch

/**
 * The watch-later list as a top tab. It reads the login first when nothing is known of it yet,
 * then the list of that account; cards open through [onProfileVideoClick] with "watch_later", and a
 * long press takes a video off the list.
 */
@Composable
internal fun ProfileListBody(
    onProfileVideoClick: (VideoItem, Int, String) -> Unit,
    onRequestTopBarFocus: (FeedTab) -> Unit,
    cacheOwner: FocusNavigator,
    recyclerPool: RecyclerView.RecycledViewPool
) {
    val viewModel: ProfileViewModel = viewModel()
    val state = viewModel.uiState.collectAsState().value
    val scope = rememberCoroutineScope()
    // The account is read again each time the tab is shown: after a switch or sign-out in 我的 the
    // list loads for the account then signed in, as 我的's own lists follow its nav.
    val account = remember(LocalTabActive.current) { AccountStore.mid }
    LaunchedEffect(viewModel, account) {
        if (viewModel.uiState.value.navData?.mid != (account ?: 0L)) viewModel.loadProfile()
        viewModel.loadWatchLater(true, viewModel.uiState.value.navData?.mid ?: 0L)
    }
    // The list is the tab's Grid region, where a back-return looks for its card, and its grid gives
    // the focus to the card standing in the place of one taken off the list.
    CompositionLocalProvider(LocalSectionGrid provides remember { FocusController() }) { TabSection(FeedTab.WATCH_LATER, cacheOwner, LocalTabActive.current, modifier = Modifier.fillMaxSize()) {
        ProfileVideoList(
            state.watchLaterItems,
            state.isWatchLaterLoading || state.isLoading,
            state.watchLaterErrorMessage ?: "\u7a0d\u540e\u518d\u770b\u662f\u7a7a\u7684",
            recyclerPool,
            { false },
            {},
            { video, index ->
                viewModel.markVideo(video)
                cacheOwner.onContentRowFocused(index / 4)
            },
            { onRequestTopBarFocus(FeedTab.WATCH_LATER) },
            { video, index -> onProfileVideoClick(video, index, "watch_later") },
            // A long press takes the video off the list (RemoveVideoAction); when it was the last
            // one, the focus goes up to the tab bar, as up from the first row does.
            { video, _ ->
                if (state.watchLaterItems.all { it.aid == video.aid }) onRequestTopBarFocus(FeedTab.WATCH_LATER)
                scope.launch { RemoveVideoAction(viewModel, video, video.aid).run() }
            }
        )
    } }
}
