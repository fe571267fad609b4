package app.home.feed2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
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
import app.player.ListKeyLambda
import com.dalnedex.app.data.model.response.DynamicItem
import com.dalnedex.app.data.model.response.DynamicPortalUpItem
import com.dalnedex.app.data.model.response.FollowedLiveRoom
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.DynamicFollowUpdateUpItem
import com.dalnedex.app.data.repository.EnterReason

/**
 * The following feed: the dynamic feed that [FeedViewModel] loads, as a list of its authors and texts.
 * Clicking an entry opens its author through [onUserClick]. A failed load shows its message; the
 * feed needs a login. Left of it, a column holds the followed live rooms, which open through
 * [onLiveClick], and the follow updates' uploaders, which open through [onUserClick].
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
    historyEntry: ResettableCounters
) {
    val viewModel = viewModel<FeedViewModel>()
    val state = viewModel.feedStateFlow.collectAsState().value
    val requested = remember { mutableStateOf(false) }
    // Reloads when the page index changes.
    LaunchedEffect(pageIndex) {
        viewModel.loadItems(true, true)
        // The follow updates (RefreshStateCoroutine kind 0) and the followed live rooms (kind 1).
        viewModel.refresh(true)
        viewModel.loadMore(true)
        requested.value = true
    }
    Row(Modifier.fillMaxSize()) {
        FollowColumn(state.liveUsers, state.followUpdateItems, onLiveClick, onUserClick)
        Box(Modifier.weight(1f).fillMaxHeight()) {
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
    }
}

/**
 * The followed live rooms, then the uploaders of the follow updates; LiveRoomItem kinds 1 and 0
 * draw the rows, and ListKeyLambda kinds 7 and 8 give their content types.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun FollowColumn(
    liveUsers: List<FollowedLiveRoom>,
    followUpdates: List<DynamicPortalUpItem>,
    onLiveClick: (Long) -> Unit,
    onUserClick: ((Long) -> Unit)?
) {
    if (liveUsers.isEmpty() && followUpdates.isEmpty()) return
    val entries: List<EnterReason> = remember(followUpdates) {
        followUpdates.map { DynamicFollowUpdateUpItem(it.mid, it.name, it.face, it.has_update) }
    }
    LazyColumn(
        Modifier.width(104.dp).fillMaxHeight(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        items(liveUsers.size, { "live:${liveUsers[it].roomId}" }, ListKeyLambda(liveUsers, 7) as (Int) -> Any?) { index ->
            val room = liveUsers[index]
            FollowColumnRow(room, 1) { onLiveClick(room.roomId) }
        }
        items(entries.size, { entries[it].key }, ListKeyLambda(entries, 8) as (Int) -> Any?) { index ->
            val entry = entries[index]
            FollowColumnRow(entry, 0) {
                if (entry is DynamicFollowUpdateUpItem) onUserClick?.invoke(entry.mid)
            }
        }
    }
}

/** One focusable row of the follow column; [LiveRoomItem] draws it from its focus state. */
@Composable
private fun FollowColumnRow(payload: Any, kind: Int, onClick: () -> Unit) {
    val focused = remember { mutableStateOf(false) }
    val content = remember(payload, kind) { LiveRoomItem(false, focused, payload, kind) }
    Box(Modifier.fillMaxWidth().onFocusChanged { focused.value = it.isFocused }.clickable(onClick = onClick)) {
        content.invoke(this, currentComposer, 0)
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
