package app.home.feed2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.account.ui.ProfileViewModel
import app.tabs.FeedDimens
import app.tabs.FeedTab
import com.dalnedex.app.data.model.response.VideoItem
import kotlinx.coroutines.launch

/**
 * The "My" tab: the account's name and a settings button over its watch history. Cards open
 * through [onProfileVideoClick] with "history".
 */
@Composable
internal fun ProfileTabBody(
    onOpenSettings: () -> Unit,
    onProfileVideoClick: (VideoItem, Int, String) -> Unit,
    onRequestTopBarFocus: (FeedTab) -> Unit,
    cacheOwner: FocusNavigator,
    tab: FeedTab,
    recyclerPool: RecyclerView.RecycledViewPool
) {
    val viewModel: ProfileViewModel = viewModel()
    val state = viewModel.uiState.collectAsState().value
    // Reads the login, its stats and then the history list.
    LaunchedEffect(viewModel) {
        viewModel.loadProfile()
    }
    val scope = rememberCoroutineScope()
    val settingsFocus = remember { FocusRequester() }
    val history = state.historyItems.map { it.videoItem }
    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = FeedDimens.horizontalPadding, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val nav = state.navData
            Text(
                if (nav != null && nav.isLogin) nav.uname else "\u672a\u767b\u5f55",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )
            Button(onClick = onOpenSettings, modifier = Modifier.focusRequester(settingsFocus)) {
                Text("\u8bbe\u7f6e")
            }
        }
        when {
            history.isEmpty() && (state.isLoading || state.isHistoryLoading) -> MinimalLoadingIndicator()
            history.isEmpty() -> HomeErrorState(state.historyErrorMessage ?: state.errorMessage ?: "\u6682\u65e0\u5386\u53f2\u8bb0\u5f55")
            else -> VideoCardGrid(
                history,
                Modifier.fillMaxSize(),
                4,
                PaddingValues(
                    start = FeedDimens.horizontalPadding,
                    top = FeedDimens.topPadding,
                    end = FeedDimens.horizontalPadding,
                    bottom = FeedDimens.bottomPadding
                ),
                recyclerPool,
                {},
                { state.historyHasMore && !state.isHistoryLoadingMore },
                {
                    val mid = state.navData?.mid
                    if (mid != null) scope.launch { viewModel.loadHistory(false, mid) }
                },
                { video, index ->
                    viewModel.markVideo(video)
                    cacheOwner.onContentRowFocused(index / 4 + 1)
                },
                // Up from the first row goes to the settings button above the list.
                { settingsFocus.requestFocus() },
                null,
                { video, index -> onProfileVideoClick(video, index, "history") }
            )
        }
    }
}
