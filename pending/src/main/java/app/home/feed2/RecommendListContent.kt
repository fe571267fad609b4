package app.home.feed2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import com.dalnedex.app.ui.home.TodayWatchMode
import app.tabs.FeedTab
import app.tabs.HomeGridDimens

/**
 * 今日推荐内容：列表为空时按加载状态或错误信息显示提示，否则以四列网格展示推荐视频。
 */
@Composable
fun RecommendListContent(
    selectedStartPadding: Dp,
    onScrollOffset: (Int) -> Unit,
    recipe: List<VideoItem>,
    isLoadingRecipe: Boolean,
    drawContentFocus: FocusNavigator,
    spanCount: Boolean,
    currentRecipeId: String?,
    pluginConfig: TodayWatchPluginConfig,
    currentDisplaySpanCount: TodayWatchPlan,
    todayWatchMode: TodayWatchMode,
    looserSpanCount: RecyclerFocusController,
    watchMode: c8.h1_2,
    onPlayerReady: (VideoItem) -> Unit,
    ItemClick: (VideoItem) -> Unit,
    ListNoDataBottom: ResettableCounters,
    onPlayEnd: (VideoItem) -> Unit,
    navigateBack: MutableState<Boolean>
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Empty-list branches run in order: loading text first, then currentRecipeId as the
        // message, then a fixed empty text.
        if (recipe.isEmpty() && isLoadingRecipe) {
            TodayWatchTab(
                "正在生成推荐单...",
                drawContentFocus,
                spanCount,
                Modifier.padding(top = selectedStartPadding)
            )
        } else if (recipe.isEmpty() && !currentRecipeId.isNullOrBlank()) {
            // currentRecipeId is shown as the text, and this branch is reached only when it is
            // non-blank.
            TodayWatchTab(
                currentRecipeId,
                drawContentFocus,
                spanCount,
                Modifier.padding(top = selectedStartPadding)
            )
        } else if (recipe.isEmpty()) {
            TodayWatchTab(
                "暂时没有可展示的推荐单",
                drawContentFocus,
                spanCount,
                Modifier.padding(top = selectedStartPadding)
            )
        } else {
            // The top inset adds the selected start padding to the grid's own top padding.
            val features = PaddingValues(
                start = HomeGridDimens.horizontalPadding,
                top = selectedStartPadding + HomeGridDimens.topPadding,
                end = HomeGridDimens.horizontalPadding,
                bottom = HomeGridDimens.bottomPadding
            )
            // Null disables hints. The remember keys on plan and mode, so the lambda is rebuilt
            // only when either changes.
            val reasonHint: ((VideoItem) -> String?)? = if (pluginConfig.showReasonHint) {
                remember(currentDisplaySpanCount, todayWatchMode) {
                    { video -> currentDisplaySpanCount.reasonHintFor(video, todayWatchMode) }
                }
            } else {
                null
            }
            // The position is ignored, and a click forwards only the video to onPlayerReady.
            val onItemClick: (VideoItem, Int) -> Unit = remember(onPlayerReady) {
                { video, _ -> onPlayerReady(video) }
            }
            // Edge handlers are remembered on their three inputs so the grid receives stable
            // lambdas across recompositions.
            val onTopEdge: () -> Unit = remember(ListNoDataBottom, looserSpanCount, drawContentFocus) {
                { handleGridTopEdge(ListNoDataBottom, looserSpanCount, drawContentFocus) }
            }
            val onLeftEdge: () -> Unit = remember(ListNoDataBottom, looserSpanCount, drawContentFocus) {
                { handleGridLeftEdge(ListNoDataBottom, looserSpanCount, drawContentFocus) }
            }
            // This remember has no keys, so the lambda keeps the navigateBack state captured on
            // first composition.
            val onFocusLeave: (VideoItem, Int) -> Unit = remember {
                { _, _ -> navigateBack.value = true }
            }
            val onItemFocused: (VideoItem, Int) -> Unit = remember(onPlayEnd) {
                { video, _ -> onPlayEnd(video) }
            }
            // Four fixed columns. Only reason hints, scroll offset and callbacks vary from this
            // call.
            VideoGrid(
                recipe,
                Modifier.fillMaxSize(),
                4,
                features,
                looserSpanCount,
                drawContentFocus,
                FeedTab.TODAY_WATCH,
                null,
                null,
                false,
                0,
                false,
                watchMode,
                onScrollOffset,
                false,
                false,
                reasonHint,
                0,
                null,
                null,
                null,
                onItemClick,
                ItemClick,
                false,
                onTopEdge,
                onLeftEdge,
                null,
                onFocusLeave,
                onItemFocused
            )
        }
    }
}
