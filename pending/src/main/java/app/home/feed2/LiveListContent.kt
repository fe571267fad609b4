/*
 * Builds the dynamic feed grid from fixed constructor arguments. Compose calls invoke with a top
 * padding and a scroll-offset callback. It merges the paddings, wraps the view model, focus and
 * tab-state calls in remembered lambdas, and hands everything to VideoGridSection. Load-more,
 * refresh, focus and click events from the grid then flow back through those lambdas into
 * FeedViewModel, ResettableCounters and the click callback.
 */
package app.home.feed2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.tabs.FeedTab
import androidx.recyclerview.widget.RecyclerView

/**
 * Content of the dynamic feed tab: shows the loaded videos in a four-column
 * [VideoGridSection] below the given top padding and shows nothing while the list is empty.
 */
class LiveListContent(
    private val visibleRooms: List<HomeRecommendVideoCardItem>,
    private val contentPadding: PaddingValues,
    private val appliedTopPadding: Boolean,
    private val viewModel: FeedViewModel,
    private val focusController: FocusController,
    private val coordinatorState: FocusCoordinatorState,
    private val viewPool: RecyclerView.RecycledViewPool,
    private val canLoadMore: MutableState<Boolean>,
    private val onFocusTab: (Int) -> Unit,
    private val tabIndex: Int,
    private val tabState: ResettableCounters,
    private val onVideoClick: (Any?, String) -> Unit,
) {
    @Composable
    operator fun invoke(
        topPadding: Dp,
        onScrollOffset: (Int) -> Unit,
    ) {
        // When visibleRooms is empty nothing is composed, so none of the callbacks below are
        // created.
        if (visibleRooms.isNotEmpty()) {
            // Start and end are always resolved as left-to-right. The content top inset is added
            // only when appliedTopPadding is false: a topPadding of 48dp with a 16dp inset gives
            // 64dp, or 48dp when it is true.
            val padding = PaddingValues(
                start = contentPadding.calculateStartPadding(LayoutDirection.Ltr),
                top = topPadding + if (appliedTopPadding) 0.dp else contentPadding.calculateTopPadding(),
                end = contentPadding.calculateEndPadding(LayoutDirection.Ltr),
                bottom = contentPadding.calculateBottomPadding(),
            )
            // Keyed on viewModel, so the grid receives the same function references across
            // recompositions until the view model changes.
            val onLoadMore = remember(viewModel) { viewModel::loadMoreVideos }
            val onRefresh = remember(viewModel) { viewModel::refresh }
            // Reads canLoadMore when called rather than at composition, so the grid always sees
            // the latest value without needing a new lambda.
            val canLoadMoreNow = remember(canLoadMore) { { canLoadMore.value } }
            val onItemFocused = remember(viewModel) {
                { item: HomeRecommendVideoCardItem, index: Int -> viewModel.onItemFocused(item, index) }
            }
            // The row number from the grid is ignored; focusing any top row moves focus to this
            // tab's own index.
            val onTopRowFocused = remember(onFocusTab, tabIndex) { { _: Int -> onFocusTab(tabIndex) } }
            // Save and restore both delegate to this tab's ResettableCounters with the shared
            // focus controller and coordinator state.
            val onSaveFocus = remember(tabState, focusController, coordinatorState) {
                { tabState.saveFocus(focusController, coordinatorState) }
            }
            val onRestoreFocus = remember(tabState, focusController, coordinatorState) {
                { tabState.restoreFocus(focusController, coordinatorState) }
            }
            // Marks the video as opened in the view model before forwarding the click.
            val onItemClick = remember(viewModel, onVideoClick) {
                { video: Any?, key: String ->
                    viewModel.onVideoOpened(key)
                    onVideoClick(video, key)
                }
            }
            VideoGridSection(
                items = visibleRooms,
                arrangement = Modifier.fillMaxSize(),
                columns = 4,
                contentPadding = padding,
                focusController = focusController,
                coordinatorState = coordinatorState,
                tab = FeedTab.DYNAMIC,
                wrapFocus = false,
                recycledViewPool = viewPool,
                onScrollOffset = onScrollOffset,
                canLoadMore = canLoadMoreNow,
                onLoadMore = onLoadMore,
                onRefresh = onRefresh,
                onItemFocused = onItemFocused,
                onTopRowFocused = onTopRowFocused,
                restoreFocusOnEnter = true,
                onSaveFocus = onSaveFocus,
                onRestoreFocus = onRestoreFocus,
                onItemClick = onItemClick,
            )
        }
    }
}
