package app.home.feed2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.recyclerview.widget.RecyclerView
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import com.dalnedex.app.ui.home.TodayWatchMode
import app.tabs.FeedTab
import app.tabs.FeedDimens

/**
 * 今日推荐内容：列表为空时按加载状态或错误信息显示提示，否则以四列网格展示推荐视频。
 */
@Composable
internal fun TodayWatchQueue(
    recipe: List<VideoItem>,
    isLoadingRecipe: Boolean,
    drawContentFocus: FocusNavigator,
    spanCount: Boolean,
    currentRecipeId: String?,
    pluginConfig: TodayWatchPluginConfig,
    currentDisplaySpanCount: TodayWatchPlan,
    todayWatchMode: TodayWatchMode,
    looserSpanCount: FocusController,
    watchMode: RecyclerView.RecycledViewPool,
    onPlayerReady: (VideoItem) -> Unit,
    ItemClick: (Int) -> Unit,
    ListNoDataBottom: ResettableCounters,
    onPlayEnd: (VideoItem) -> Unit,
    navigateBack: (VideoItem) -> Unit,
    selectedStartPadding: Dp,
    onScrollOffset: (Int) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Empty-list branches run in order: loading text first, then currentRecipeId as the
        // message, then a fixed empty text.
        if (recipe.isEmpty() && isLoadingRecipe) {
            TodayWatchSection(
                "正在生成推荐单...",
                drawContentFocus,
                spanCount,
                Modifier.padding(top = selectedStartPadding)
            )
        } else if (recipe.isEmpty() && !currentRecipeId.isNullOrBlank()) {
            // currentRecipeId is shown as the text, and this branch is reached only when it is
            // non-blank.
            TodayWatchSection(
                currentRecipeId,
                drawContentFocus,
                spanCount,
                Modifier.padding(top = selectedStartPadding)
            )
        } else if (recipe.isEmpty()) {
            TodayWatchSection(
                "暂时没有可展示的推荐单",
                drawContentFocus,
                spanCount,
                Modifier.padding(top = selectedStartPadding)
            )
        } else {
            // The top inset adds the selected start padding to the grid's own top padding.
            val features = PaddingValues(
                start = FeedDimens.horizontalPadding,
                top = selectedStartPadding + FeedDimens.topPadding,
                end = FeedDimens.horizontalPadding,
                bottom = FeedDimens.bottomPadding
            )
            // Focusing a card forwards only the video to onPlayerReady; the position is ignored.
            val onItemClick: (VideoItem, Int) -> Unit = remember(onPlayerReady) {
                { video, _ -> onPlayerReady(video) }
            }
            // A long press hands the card to navigateBack, which asks whether to drop it.
            val onFocusLeave: (VideoItem, Int) -> Unit = remember(navigateBack) {
                { video, _ -> navigateBack(video) }
            }
            // A click opens the video through onPlayEnd.
            val onItemFocused: (VideoItem, Int) -> Unit = remember(onPlayEnd) {
                { video, _ -> onPlayEnd(video) }
            }
            // Up from the top row focuses the selected mode: handleGridTopEdge is in no file, and
            // FeedDismissAction kind 4 focuses the tab's top-edge region.
            val onTopEdge: () -> Unit = remember(ListNoDataBottom, drawContentFocus) {
                { FeedDismissAction(true, ListNoDataBottom, drawContentFocus, 4).invoke() }
            }
            // Four fixed columns; the queue is a preview, so it loads no more pages. The panel's
            // focus controller hands the focus on when a focused card leaves (不感兴趣).
            VideoCardGrid(
                recipe,
                Modifier.fillMaxSize(),
                4,
                features,
                watchMode,
                onScrollOffset,
                { false },
                {},
                onItemClick,
                onTopEdge,
                onFocusLeave,
                onItemFocused,
                looserSpanCount
            )
        }
    }
}
