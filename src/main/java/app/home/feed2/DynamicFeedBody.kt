package app.home.feed2

import android.view.KeyEvent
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.recyclerview.widget.RecyclerView
import app.player.ListKeyLambda
import app.tabs.FeedDimens
import app.tabs.FeedTab
import com.dalnedex.app.data.model.response.DynamicItem
import com.dalnedex.app.data.model.response.DynamicPortalUpItem
import com.dalnedex.app.data.model.response.FollowedLiveRoom
import com.dalnedex.app.data.model.response.MobileFeedItem
import com.dalnedex.app.data.model.response.Owner
import com.dalnedex.app.data.model.response.Stat
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.DynamicFollowUpdateUpItem
import com.dalnedex.app.data.repository.EnterReason

/**
 * The following feed: the dynamic feed that [FeedViewModel] loads, as video cards in the shared
 * [VideoCardGrid], below the tab bar as the other tabs' grids are. An archive dynamic shows its
 * video and opens it through [onDynamicVideoClick]; any other entry shows its author and text and
 * opens the author through [onUserClick]. A failed load shows its message; the feed needs a login.
 * Left of it, a column holds the followed live rooms, which open through [onLiveClick], and the
 * follow updates' uploaders, which open through [onUserClick]. The grid and the column are the
 * tab's Grid, DynamicLiveUsers and DynamicFollowUpdates regions, which the D-pad enters from the
 * tab bar.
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
    val active = LocalTabActive.current
    // Up from the top row of the grid or the column brings the header back and focuses the tab bar.
    val toTopBar = remember(historyEntry, cacheOwner) { { historyEntry.reset(); cacheOwner.showBackToTopFromTab(FeedTab.DYNAMIC) } }
    // Reloads when the page index changes.
    LaunchedEffect(pageIndex) {
        viewModel.loadItems(true, true)
        // The follow updates (RefreshStateCoroutine kind 0) and the followed live rooms (kind 1).
        viewModel.refresh(true)
        viewModel.loadMore(true)
        requested.value = true
    }
    // Back on the tab (the tab-active task for FeedViewModel): the sections not
    // loading load again, and the feed too while it is empty, as after a login elsewhere.
    LaunchedEffect(active) {
        val loaded = viewModel.feedState.value
        if (!active || !requested.value) return@LaunchedEffect
        if (!loaded.isLoadingFollowUpdates) viewModel.refresh(false)
        if (!loaded.isLoadingLive) viewModel.loadMore(false)
        if (loaded.dynamicVideos.isEmpty() && !loaded.isLoadingVideos) viewModel.loadItems(true, false)
    }
    // No header of its own: the content starts below the tab bar, at headerOffset.
    CollapsingHeaderLayout(headerOffset, historyEntry, Modifier.fillMaxSize(), collapsible, null) { topPadding, onScroll ->
        Row(Modifier.fillMaxSize()) {
            FollowColumn(state.liveUsers, state.followUpdateItems, onLiveClick, onUserClick, onContentRowFocused, cacheOwner, historyEntry, topPadding, toTopBar)
            Box(Modifier.weight(1f).fillMaxHeight()) {
                val loaded = state.dynamicVideos
                val videos = remember(loaded) { loaded.map(::dynamicVideoItem) }
                when {
                    loaded.isEmpty() && (state.isLoadingVideos || !requested.value) ->
                        TabSection(FeedTab.DYNAMIC, cacheOwner, active, modifier = Modifier.fillMaxSize().padding(top = topPadding)) {
                            MinimalLoadingIndicator()
                        }
                    loaded.isEmpty() ->
                        TabSection(FeedTab.DYNAMIC, cacheOwner, active, modifier = Modifier.fillMaxSize().padding(top = topPadding)) {
                            HomeErrorState(state.videoErrorMsg ?: "\u6682\u65e0\u52a8\u6001")
                        }
                    // The grid is the tab's Grid region, where a back-return from a video looks for its card.
                    else -> CompositionLocalProvider(LocalSectionGrid provides scrollState) {
                        TabSection(FeedTab.DYNAMIC, cacheOwner, active, modifier = Modifier.fillMaxSize()) {
                            VideoCardGrid(
                                videos,
                                Modifier.fillMaxSize(),
                                4,
                                PaddingValues(
                                    start = 24.dp,
                                    top = topPadding + 8.dp,
                                    end = FeedDimens.horizontalPadding,
                                    bottom = FeedDimens.bottomPadding,
                                ),
                                recyclerPool,
                                onScroll,
                                // Near the end the next page appends (FeedViewModel's plain load) until
                                // the feed has no more (firstLoad, which the page load sets from hasMore).
                                canLoadMore = { !viewModel.firstLoad },
                                onLoadMore = { viewModel.loadItems(false, false) },
                                onItemFocused = { _, index -> onContentRowFocused(index / 4) },
                                onTopEdge = toTopBar,
                                onVideoLongClick = null,
                                // A video opens its detail; an entry with no video opens its author.
                                onVideoClick = { video, index ->
                                    if (video.bvid.isNotEmpty() || video.aid > 0) onDynamicVideoClick(video, index)
                                    else if (video.owner.mid > 0) onUserClick?.invoke(video.owner.mid)
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The card of one dynamic: an archive's video (its aid, bvid, title, cover, play and danmaku counts
 * and duration), or for any other entry its text as the title; both carry the dynamic id and the
 * author.
 */
private fun dynamicVideoItem(item: DynamicItem): VideoItem {
    val author = item.modules.module_author
    val archive = item.modules.module_dynamic?.major?.archive
    return VideoItem(
        bvid = archive?.bvid.orEmpty(),
        dynamicId = item.id_str,
        aid = archive?.aid ?: 0L,
        title = archive?.title ?: item.modules.module_dynamic?.desc?.text.orEmpty(),
        pic = archive?.cover.orEmpty(),
        owner = Owner(author?.mid ?: 0L, author?.name.orEmpty(), author?.face.orEmpty()),
        // The counts are display text ("8.4万"), read as the mobile feed reads its cover texts.
        stat = MobileFeedItem().run { Stat(parseStatText(archive?.stat?.play.orEmpty()), parseStatText(archive?.stat?.danmaku.orEmpty())) },
        // "1:02:03" or "4:56" in seconds.
        duration = archive?.duration_text.orEmpty().split(':').fold(0) { total, part -> total * 60 + (part.trim().toIntOrNull() ?: 0) },
        pubdate = author?.pub_ts ?: 0L
    )
}

/**
 * The followed live rooms, then the uploaders of the follow updates, each list a region of the
 * tab (DynamicLiveUsers, DynamicFollowUpdates); LiveRoomItem kinds 1 and 0 draw the rows, and
 * ListKeyLambda kinds 7 and 8 give their content types. A focused row runs FeedTabSelector kind 0
 * or 1 with its index.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun FollowColumn(
    liveUsers: List<FollowedLiveRoom>,
    followUpdates: List<DynamicPortalUpItem>,
    onLiveClick: (Long) -> Unit,
    onUserClick: ((Long) -> Unit)?,
    onContentRowFocused: (Int) -> Unit,
    cacheOwner: FocusNavigator,
    historyEntry: ResettableCounters,
    topPadding: Dp,
    onUp: () -> Unit
) {
    if (liveUsers.isEmpty() && followUpdates.isEmpty()) return
    val entries: List<EnterReason> = remember(followUpdates) {
        followUpdates.map { DynamicFollowUpdateUpItem(it.mid, it.name, it.face, it.has_update) }
    }
    val active = LocalTabActive.current
    val liveRow = remember { mutableIntStateOf(0) }
    val updateRow = remember { mutableIntStateOf(0) }
    val onLiveRowFocused = remember(active, historyEntry, onContentRowFocused, cacheOwner) {
        FeedTabSelector(active, historyEntry, onContentRowFocused, cacheOwner, liveRow, 0)
    }
    val onUpdateRowFocused = remember(active, historyEntry, onContentRowFocused, cacheOwner) {
        FeedTabSelector(active, historyEntry, onContentRowFocused, cacheOwner, updateRow, 1)
    }
    Column(
        Modifier.width(104.dp).fillMaxHeight().padding(start = 16.dp, top = topPadding + 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        if (liveUsers.isNotEmpty()) {
            TabSection(FeedTab.DYNAMIC, cacheOwner, active, Region2.DynamicLiveUsers, Modifier.weight(1f, false)) {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(liveUsers.size, { "live:${liveUsers[it].roomId}" }, ListKeyLambda(liveUsers, 7) as (Int) -> Any?) { index ->
                        val room = liveUsers[index]
                        FollowColumnRow(room, 1, { onLiveRowFocused.invoke(index) }, onUp.takeIf { index == 0 }) { onLiveClick(room.roomId) }
                    }
                }
            }
        }
        if (entries.isNotEmpty()) {
            TabSection(FeedTab.DYNAMIC, cacheOwner, active, Region2.DynamicFollowUpdates, Modifier.weight(1f, false)) {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(entries.size, { entries[it].key }, ListKeyLambda(entries, 8) as (Int) -> Any?) { index ->
                        val entry = entries[index]
                        FollowColumnRow(entry, 0, { onUpdateRowFocused.invoke(index) }, onUp.takeIf { index == 0 && liveUsers.isEmpty() }) {
                            if (entry is DynamicFollowUpdateUpItem) onUserClick?.invoke(entry.mid)
                        }
                    }
                }
            }
        }
    }
}

/** One focusable row of the follow column; [LiveRoomItem] draws it from its focus state. Up on the top row calls [onUp]. */
@Composable
private fun FollowColumnRow(payload: Any, kind: Int, onFocused: () -> Unit, onUp: (() -> Unit)?, onClick: () -> Unit) {
    val focused = remember { mutableStateOf(false) }
    val content = remember(payload, kind) { LiveRoomItem(false, focused, payload, kind) }
    Box(
        Modifier.fillMaxWidth()
            .onFocusChanged {
                focused.value = it.isFocused
                if (it.isFocused) onFocused()
            }
            .onKeyEvent {
                if (onUp == null || it.nativeKeyEvent.keyCode != KeyEvent.KEYCODE_DPAD_UP) return@onKeyEvent false
                if (it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) onUp()
                true
            }
            .clickable(onClick = onClick)
    ) {
        content.invoke(this, currentComposer, 0)
    }
}
