package app.home.feed2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.tv.material3.Text
import com.dalnedex.app.data.model.response.DynamicItem
import com.dalnedex.app.data.model.response.VideoItem

/**
 * The following feed: the dynamic feed that [FeedViewModel] loads, as a list of its authors and texts.
 * Clicking an entry opens its author through [onUserClick]. A failed load shows its message; the
 * feed needs a login.
 */
@Composable
internal fun DynamicFeedBody(
    pageIndex: Int,
    onDynamicVideoClick: (VideoItem, Int) -> Unit,
    onLiveClick: (Long) -> Unit,
    onUserClick: ((Long) -> Unit)?,
    onContentRowFocused: (Int) -> Unit,
    cacheOwner: FocusNavigator,
    recyclerPool: RecyclerView.RecycledViewPool,
    scrollState: FocusController,
    headerOffset: Int,
    collapsible: Boolean,
    historyEntry: HistoryEntry
) {
    val viewModel = viewModel<FeedViewModel>()
    val state = viewModel.feedStateFlow.collectAsState().value
    val requested = remember { mutableStateOf(false) }
    // Reloads when the page index changes.
    LaunchedEffect(pageIndex) {
        viewModel.loadItems(true, true)
        requested.value = true
    }
    val loaded = state.dynamicVideos
    when {
        loaded.isEmpty() && (state.isLoadingVideos || !requested.value) -> MinimalLoadingIndicator()
        loaded.isEmpty() -> HomeErrorState(state.videoErrorMsg ?: "\u6682\u65e0\u52a8\u6001")
        else -> LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 48.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            itemsIndexed(loaded, key = { index, item -> item.id_str.ifBlank { "position:$index" } }) { index, item ->
                DynamicEntry(item, { onContentRowFocused(index) }) {
                    val mid = item.modules.module_author?.mid ?: 0L
                    if (mid > 0) onUserClick?.invoke(mid)
                }
            }
        }
    }
}

@Composable
private fun DynamicEntry(item: DynamicItem, onFocused: () -> Unit, onClick: () -> Unit) {
    val focused = remember { mutableStateOf(false) }
    val author = item.modules.module_author
    val text = item.modules.module_dynamic?.desc?.text.orEmpty()
    Column(
        Modifier.fillMaxWidth()
            .onFocusChanged {
                focused.value = it.isFocused
                if (it.isFocused) onFocused()
            }
            .clickable(onClick = onClick)
            .background(
                if (focused.value) Color.White.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.06f),
                RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            listOfNotNull(author?.name, author?.pub_time?.takeIf { it.isNotBlank() }).joinToString("  "),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
        if (text.isNotBlank()) {
            Text(text, color = Color.White.copy(alpha = 0.8f), fontSize = 14.sp, maxLines = 3)
        }
    }
}
