package app.home.feed2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.tabs.FeedDimens
import app.tabs.FeedTab

@Composable
internal fun RecommendContent(
    recommendItems: List<VideoItem>,
    loader: HomeViewModel,
    rowFocusHandler: FocusNavigator,
    controller: RecyclerFocusController,
    initialRow: Int,
    recycledViewPool: c8.h1_2,
    todayState: ResettableCounters,
    onItemClick: (ResettableCounters) -> Unit,
    onLoadMore: (Int, Int) -> Unit,
    detail: (VideoItem, Int) -> Unit,
    topPadding: Dp,
    onScrollOffset: (Float) -> Unit
) {
    // An empty list shows the section view and returns before the grid and the error banner are
    // composed.
    if (recommendItems.isEmpty()) {
        RecommendTabSection(loader, rowFocusHandler, topPadding)
        return
    }

    Box(Modifier.fillMaxSize()) {
        KeyNavigation.ItemGrid(
            recommendItems,
            Modifier.fillMaxSize(),
            4,
            PaddingValues(
                start = FeedDimens.horizontalPadding,
                top = topPadding + FeedDimens.topPadding,
                end = FeedDimens.horizontalPadding,
                bottom = FeedDimens.bottomPadding
            ),
            controller,
            rowFocusHandler,
            FeedTab.RECOMMEND,
            null,
            null,
            false,
            initialRow,
            false,
            recycledViewPool,
            onScrollOffset,
            false,
            false,
            null,
            0,
            loader::canLoadMoreRecommend,
            loader::loadMore,
            loader::refresh,
            { item, index -> loader.onItemFocused(item, index) },
            rowFocusHandler::onContentRowFocused,
            false,
            { onItemClick(todayState) },
            {
                // Clearing the pending selection first makes any queued mode 0 ScrollToItemTask
                // stop at its pending check instead of refocusing.
                controller.pendingSelection = null
                onItemClick(todayState)
            },
            null,
            { first, second -> onLoadMore(first, second) },
            { item, index ->
                loader.onItemClicked(item, index)
                // The loader records the click before the detail callback runs.
                detail(item, index)
            }
        )
        // Composed after the grid in the same Box, so it draws on top of it.
        RefreshErrorBanner(loader)
    }
}
