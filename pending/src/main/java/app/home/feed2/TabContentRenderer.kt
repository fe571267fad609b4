package app.home.feed2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dalnedex.app.data.model.response.Owner
import com.dalnedex.app.data.model.response.Stat
import com.dalnedex.app.data.model.response.VideoItem
import app.tabs.FeedTab as AppTopLevelTab
import app.tabs.HomeDimens

/**
 * Renders the live tab. The empty-loading and empty-error panels show only while there are no
 * rooms, so a reload or error after rooms arrived keeps the grid on screen.
 */
@Composable
internal fun LiveTabContent(
    topPadding: Dp,
    onScrollOffset: (Int) -> Unit,
    focusCoordinator: HomeFocusCoordinator,
    useSidebar: Boolean,
    viewModel: LiveViewModel,
    gridFocusState: GridFocusState,
    gridState: c8.h1_2,
    uiState: State<LiveUiState>,
    onVideoFocused: (Int) -> Unit,
    topBarFocusState: TopBarFocusState,
    onVideoClick: (VideoItem, Int) -> Unit,
) {
    // Loading is checked before error, so an empty list that is both loading and in error shows
    // the spinner.
    if (uiState.value.liveRooms.isEmpty() && uiState.value.isLoading) {
        HomeTabStatePanel(
            AppTopLevelTab.LIVE,
            focusCoordinator,
            useSidebar,
            modifier = Modifier.fillMaxSize().padding(top = topPadding),
        ) {
            MinimalLoadingIndicator()
        }
    } else if (uiState.value.isError && uiState.value.liveRooms.isEmpty()) {
        // An error with rooms already loaded falls through to the grid instead of replacing it.
        HomeTabStatePanel(
            AppTopLevelTab.LIVE,
            focusCoordinator,
            useSidebar,
            modifier = Modifier.fillMaxSize().padding(top = topPadding),
        ) {
            HomeErrorState(message = uiState.value.errorMessage)
        }
    } else {
        // Live rooms are shown as video cards in the shared grid.
        val videos = remember(uiState.value.liveRooms) {
            // Rebuilt only when the liveRooms list changes. The room id fills both aid and bvid
            // (as text) so each card carries an id.
            uiState.value.liveRooms.map { room ->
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
        VideoGrid(
            videos,
            Modifier.fillMaxSize(),
            4,
            PaddingValues(
                start = HomeDimens.GridHorizontalPadding,
                top = topPadding + 8.dp,
                end = HomeDimens.GridHorizontalPadding,
                bottom = HomeDimens.GridBottomSafePadding,
            ),
            gridFocusState,
            focusCoordinator,
            AppTopLevelTab.LIVE,
            pendingFocusRestoreIndex = uiState.value.focusRestoreIndex,
            isAutoScrollEnabled = false,
            gridState = gridState,
            onScrollOffset = onScrollOffset,
            canLoadMore = { uiState.value.hasMore },
            onLoadMore = viewModel::loadMore,
            onRefresh = viewModel::refresh,
            onVideoFocused = onVideoFocused,
            onTopEdge = { focusCoordinator.moveToTopBar(topBarFocusState, gridFocusState) },
            onLeftEdge = { focusCoordinator.moveToSidebar(topBarFocusState, gridFocusState) },
            onVideoClick = { video, index -> onVideoClick(video, index) },
        )
    }
}

/**
 * Renders the popular tab. The empty-state rules match the live tab: the panels appear only while
 * no videos are loaded.
 */
@Composable
internal fun PopularTabContent(
    topPadding: Dp,
    onScrollOffset: (Int) -> Unit,
    focusCoordinator: HomeFocusCoordinator,
    useSidebar: Boolean,
    viewModel: ChannelViewModel,
    gridFocusState: GridFocusState,
    gridState: c8.h1_2,
    uiState: State<PopularUiState>,
    onVideoFocused: (Int) -> Unit,
    topBarFocusState: TopBarFocusState,
    onVideoClick: (VideoItem) -> Unit,
) {
    // Loading wins over error when the list is empty and both flags are set.
    if (uiState.value.videos.isEmpty() && uiState.value.isLoading) {
        HomeTabStatePanel(
            AppTopLevelTab.POPULAR,
            focusCoordinator,
            useSidebar,
            modifier = Modifier.fillMaxSize().padding(top = topPadding),
        ) {
            MinimalLoadingIndicator()
        }
    } else if (uiState.value.videos.isEmpty() && uiState.value.isError) {
        HomeTabStatePanel(
            AppTopLevelTab.POPULAR,
            focusCoordinator,
            useSidebar,
            modifier = Modifier.fillMaxSize().padding(top = topPadding),
        ) {
            HomeErrorState(message = uiState.value.errorMessage)
        }
    } else {
        // canLoadMore reads uiState when it is invoked, so it sees the current hasMore rather than
        // the value captured at composition.
        VideoGrid(
            uiState.value.videos,
            Modifier.fillMaxSize(),
            4,
            PaddingValues(
                start = HomeDimens.GridHorizontalPadding,
                top = topPadding + 8.dp,
                end = HomeDimens.GridHorizontalPadding,
                bottom = HomeDimens.GridBottomSafePadding,
            ),
            gridFocusState,
            focusCoordinator,
            AppTopLevelTab.POPULAR,
            pendingFocusRestoreIndex = uiState.value.focusRestoreIndex,
            isAutoScrollEnabled = false,
            gridState = gridState,
            onScrollOffset = onScrollOffset,
            canLoadMore = { uiState.value.hasMore },
            onLoadMore = viewModel::loadMore,
            onRefresh = viewModel::refresh,
            onItemFocused = { _, index -> viewModel.saveFocusIndex(index) },
            onVideoFocused = onVideoFocused,
            onTopEdge = { focusCoordinator.moveToTopBar(topBarFocusState, gridFocusState) },
            onLeftEdge = { focusCoordinator.moveToSidebar(topBarFocusState, gridFocusState) },
            onVideoClick = { video, index ->
                viewModel.saveFocusIndex(index)
                onVideoClick(video)
            },
        )
    }
}
