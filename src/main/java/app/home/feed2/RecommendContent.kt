/*
 * Shows the recommend tab. An empty item list gets the placeholder section. Otherwise the video
 * card grid is drawn inside the tab's section, with an error banner on top. The focus controller
 * is provided to descendants through LocalSectionGrid. Grid callbacks are thin lambdas that
 * forward to the view model or to the caller's handlers, adding the RECOMMEND tab where a handler
 * needs it. The hasMore check reads loadingState each time it is called, so paging always sees the
 * current loading state.
 */
package app.home.feed2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.recyclerview.widget.RecyclerView
import app.tabs.FeedDimens
import app.tabs.FeedTab
import com.dalnedex.app.data.model.response.VideoItem

@Composable
internal fun RecommendVideoGrid(
    recommendItems: List<VideoItem>,
    loader: HomeViewModel,
    rowFocusHandler: FocusNavigator,
    controller: FocusController,
    initialRow: Int,
    recycledViewPool: RecyclerView.RecycledViewPool,
    todayState: ResettableCounters,
    onItemClick: (FeedTab) -> Unit,
    onLoadMore: (VideoItem, Int) -> Unit,
    detail: (VideoItem, Int) -> Unit,
    topPadding: Dp,
    onScrollOffset: (Int) -> Unit
) {
    // An empty list returns early. In that case the grid, the banner and the LocalSectionGrid
    // provider are never composed.
    if (recommendItems.isEmpty()) {
        RecommendTabSection(loader, rowFocusHandler, topPadding)
        return
    }

    // The grid is the tab's Grid region, so the navigator can move focus into it; a back-return
    // looks for its card in this grid.
    CompositionLocalProvider(LocalSectionGrid provides controller) { TabSection(FeedTab.RECOMMEND, rowFocusHandler, LocalTabActive.current, modifier = Modifier.fillMaxSize()) { Box(Modifier.fillMaxSize()) {
        // The top padding adds the caller's topPadding to the feed's own top inset. The focus
        // callback ignores the index and passes only the item to the view model.
        VideoCardGrid(
            recommendItems,
            Modifier.fillMaxSize(),
            4,
            PaddingValues(
                start = FeedDimens.horizontalPadding,
                top = topPadding + FeedDimens.topPadding,
                end = FeedDimens.horizontalPadding,
                bottom = FeedDimens.bottomPadding
            ),
            recycledViewPool,
            onScrollOffset,
            { loader.loadingState.value.hasMore },
            loader::loadMore,
            { item, _ -> loader.onVideoFocused(item) },
            { onItemClick(FeedTab.RECOMMEND) },
            { first, second -> onLoadMore(first, second) },
            { item, index -> detail(item, index) },
            controller
        )
        // The banner is placed after the grid inside the same Box, so it draws above the cards.
        RefreshErrorBanner(loader)
    } } }
}
