package app.home.feed2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.dalnedex.app.data.model.response.Owner
import com.dalnedex.app.data.model.response.Stat
import com.dalnedex.app.data.model.response.VideoItem
import app.tabs.FeedTab
import app.tabs.FeedDimens

/**
 * Renders the live tab. The empty-loading and empty-error panels show only while there are no
 * rooms, so a reload or error after rooms arrived keeps the grid on screen.
 */
@Composable
internal fun LiveTabGrid(
    focusCoordinator: FocusNavigator,
    useSidebar: Boolean,
    viewModel: LiveTabViewModel,
    gridFocusState: FocusController,
    gridState: RecyclerView.RecycledViewPool,
    uiState: LiveUiState,
    onVideoFocused: (Int) -> Unit,
    topBarFocusState: ResettableCounters,
    onVideoClick: (Long, String?) -> Unit,
    topPadding: Dp,
    onScrollOffset: (Int) -> Unit,
) {
    // Loading is checked before error, so an empty list that is both loading and in error shows
    // the spinner.
    if (uiState.liveRooms.isEmpty() && uiState.isLoading) {
        TabSection(
            FeedTab.LIVE,
            focusCoordinator,
            useSidebar,
            modifier = Modifier.fillMaxSize().padding(top = topPadding),
        ) {
            MinimalLoadingIndicator()
        }
    } else if (uiState.isError && uiState.liveRooms.isEmpty()) {
        // An error with rooms already loaded falls through to the grid instead of replacing it.
        TabSection(
            FeedTab.LIVE,
            focusCoordinator,
            useSidebar,
            modifier = Modifier.fillMaxSize().padding(top = topPadding),
        ) {
            HomeErrorState(message = uiState.errorMsg)
        }
    } else {
        // Live rooms are shown as video cards in the shared grid.
        val videos = remember(uiState.liveRooms) {
            // Rebuilt only when the liveRooms list changes. The room id fills both aid and bvid
            // (as text) so each card carries an id.
            uiState.liveRooms.map { room ->
                VideoItem(
                    aid = room.roomid,
                    bvid = room.roomid.toString(),
                    title = room.title,
                    // First non-empty image becomes the card cover.
                    pic = listOf(room.userCover, room.keyframe, room.cover, room.face)
                        .firstOrNull { it.isNotEmpty() } ?: "",
                    owner = Owner(
                        mid = room.uid,
                        name = room.uname,
                        face = room.face
                    ),
                    stat = Stat(
                        view = room.online,
                        0
                    )
                )
            }
        }
        // Four columns. The grid starts 8.dp below topPadding, e.g. topPadding 56.dp gives a top
        // inset of 64.dp.
        // The grid is the tab's Grid region, where a back-return from a room looks for its card.
        CompositionLocalProvider(LocalSectionGrid provides gridFocusState) { TabSection(FeedTab.LIVE, focusCoordinator, useSidebar, modifier = Modifier.fillMaxSize()) {
        VideoCardGrid(
            videos,
            Modifier.fillMaxSize(),
            4,
            PaddingValues(
                start = FeedDimens.horizontalPadding,
                top = topPadding + 8.dp,
                end = FeedDimens.horizontalPadding,
                bottom = FeedDimens.bottomPadding,
            ),
            gridState,
            onScrollOffset,
            canLoadMore = { uiState.hasMore },
            onLoadMore = viewModel::loadMore,
            // The grid reports the row of the focused card.
            onItemFocused = { _, index -> onVideoFocused(index / 4) },
            // Up from the top row focuses the selected area: moveToTopBar is in no file, and
            // FeedDismissAction kind 2 focuses the tab's top-edge region.
            onTopEdge = { FeedDismissAction(true, topBarFocusState, focusCoordinator, 2).invoke() },
            onVideoLongClick = null,
            // A room opens by its id, with its card's key.
            onVideoClick = { video, index -> onVideoClick(video.aid, videoItemKey(video, index)) },
        )
        } }
    }
}

/**
 * Renders the popular tab. The empty-state rules match the live tab: the panels appear only while
 * no videos are loaded.
 */
@Composable
internal fun PopularTabGrid(
    focusCoordinator: FocusNavigator,
    useSidebar: Boolean,
    viewModel: ChannelViewModel,
    gridFocusState: FocusController,
    gridState: RecyclerView.RecycledViewPool,
    uiState: PopularUiState,
    onVideoFocused: (Int) -> Unit,
    topBarFocusState: ResettableCounters,
    onVideoClick: (VideoItem) -> Unit,
    topPadding: Dp,
    onScrollOffset: (Int) -> Unit,
) {
    // Loading wins over error when the list is empty and both flags are set.
    if (uiState.videos.isEmpty() && uiState.isLoading) {
        TabSection(
            FeedTab.POPULAR,
            focusCoordinator,
            useSidebar,
            modifier = Modifier.fillMaxSize().padding(top = topPadding),
        ) {
            MinimalLoadingIndicator()
        }
    } else if (uiState.videos.isEmpty() && uiState.isError) {
        TabSection(
            FeedTab.POPULAR,
            focusCoordinator,
            useSidebar,
            modifier = Modifier.fillMaxSize().padding(top = topPadding),
        ) {
            HomeErrorState(message = uiState.errorMsg)
        }
    } else {
        // canLoadMore reads uiState when it is invoked, so it sees the current hasMore rather than
        // the value captured at composition.
        VideoCardGrid(
            uiState.videos,
            Modifier.fillMaxSize(),
            4,
            PaddingValues(
                start = FeedDimens.horizontalPadding,
                top = topPadding + 8.dp,
                end = FeedDimens.horizontalPadding,
                bottom = FeedDimens.bottomPadding,
            ),
            gridState,
            onScrollOffset,
            canLoadMore = { uiState.hasMore },
            // The next page of the selected category.
            onLoadMore = { viewModel.loadChannel(uiState.selectedCategoryIndex, false) },
            onItemFocused = { _, index -> onVideoFocused(index / 4) },
            // Up from the top row focuses the selected category (FeedDismissAction kind 3, as above).
            onTopEdge = { FeedDismissAction(true, topBarFocusState, focusCoordinator, 3).invoke() },
            onVideoLongClick = null,
            onVideoClick = { video, _ -> onVideoClick(video) },
        )
    }
}
