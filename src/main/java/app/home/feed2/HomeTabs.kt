/*
 * Composes the home screen's tab pages and the helpers they share. HomeTabsContent keeps the
 * current tab and any retained tabs composed, each under saved state keyed by its tab name.
 * TabSelectionToggle publishes the active flag through LocalTabActive and hides inactive tabs from
 * drawing and focus. FeedTabContent routes each tab to its page. Pages needing their own view
 * models run inside HomeTabHost, and pages with a header use CollapsingHeaderLayout, whose offset
 * lives in a ResettableCounters that the grid's scroll callback also updates. The remaining
 * functions build item keys and help a RecyclerView take focus without a child taking it.
 */
package app.home.feed2

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.key
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.tv.material3.Text
import com.dalnedex.app.data.model.response.DynamicItem
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import com.dalnedex.app.ui.home.TodayWatchMode
import kotlinx.coroutines.flow.StateFlow
import app.tabs.FeedTab
import app.tabs.HomeDimens
import app.tabs.TvContextMenuAction

/**
 * Picks the newly appended item that should get focus after a load-more, for a grid with step
 * columns. The first choice is the cell directly below the anchor. Failing that, it takes the
 * first new item in the anchor's column, and failing that, the first new item. It returns
 * NO_POSITION when step is not positive or no items were added.
 */
fun findPendingFocusPosition(
    pending: PendingLoadMoreFocus,
    step: Int,
    itemCount: Int
): Int {
    val oldItemCount = pending.oldItemCount
    if (step <= 0 || itemCount <= oldItemCount) return RecyclerView.NO_POSITION
    // Example: with step 4, oldItemCount 10, anchorPosition 9 and itemCount 16, the value 13 lies
    // in 10..15 and is returned. With itemCount 12, the value 13 is out of range, so the column
    // search runs.
    val preserveColumn = pending.anchorPosition + step
    if (preserveColumn in oldItemCount until itemCount) return preserveColumn
    // Continuing the example with itemCount 12 and anchorColumn 1: position 10 has column 2 and
    // position 11 has column 3, so neither matches, and the first new item, 10, is returned.
    for (position in oldItemCount until itemCount) {
        if (position % step == pending.anchorColumn) return position
    }
    if (oldItemCount < itemCount) return oldItemCount
    return RecyclerView.NO_POSITION
}

/**
 * Runs the dynamic feed inside HomeTabHost, so any view model the body obtains lives in the
 * dynamic tab's own store. Every other argument passes through to DynamicFeedBody unchanged.
 */
@Composable
internal fun DynamicTabContent(
    tab: FeedTab,
    homeViewModel: HomeViewModel,
    onDynamicVideoClick: (VideoItem, Int) -> Unit,
    onLiveClick: (Long) -> Unit,
    onUserClick: ((Long) -> Unit)?,
    pageIndex: Int,
    onContentRowFocused: (Int) -> Unit,
    cacheOwner: FocusNavigator,
    recyclerPool: RecyclerView.RecycledViewPool,
    scrollState: FocusController,
    headerOffset: Int,
    collapsible: Boolean,
    historyEntry: ResettableCounters
) {
    HomeTabHost(tab, homeViewModel) {
        DynamicFeedBody(
            pageIndex,
            onDynamicVideoClick,
            onLiveClick,
            onUserClick,
            onContentRowFocused,
            cacheOwner,
            recyclerPool,
            scrollState,
            headerOffset,
            collapsible,
            historyEntry
        )
    }
}

/**
 * Lays out an optional header above the content; the header slides away as [state] records
 * scroll offset, and the content receives the maximum collapse distance as top padding.
 */
@Composable
fun CollapsingHeaderLayout(
    extraOffset: Int,
    state: ResettableCounters,
    modifier: Modifier,
    collapsible: Boolean = true,
    header: (@Composable () -> Unit)?,
    content: @Composable (Dp, (Int) -> Unit) -> Unit
) {
    // Stays 0 until onSizeChanged measures the header. Content is withheld until then, so it is
    // first composed with the real top padding.
    val headerHeight = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    // Example: a header 120 px tall with extraOffset 40 gives maxOffset 160. With extraOffset -200
    // the sum is negative and is floored to 0, which turns collapsing off.
    val maxOffset = (headerHeight.intValue + extraOffset).coerceAtLeast(0)
    val maxOffsetDp = with(density) { maxOffset.toDp() }
    // The offset is clamped here as well as in state, since state.primaryCounter can still exceed a
    // maxOffset that shrank this frame.
    val offset = if (collapsible) state.primaryCounter.intValue.coerceIn(0, maxOffset) else 0
    val showContent = header == null || headerHeight.intValue > 0
    // When the header is removed, its stale height is dropped so that maxOffset falls back to
    // extraOffset alone.
    LaunchedEffect(header == null) {
        if (header == null) headerHeight.intValue = 0
    }
    // Writes the clamp back into shared state, so the next scroll delta starts from an in-range
    // value rather than from an overshoot.
    LaunchedEffect(maxOffset) {
        if (state.primaryCounter.intValue > maxOffset) state.primaryCounter.intValue = maxOffset
    }
    // clipToBounds keeps the header from drawing outside the box once it is translated upward.
    // zIndex 1 draws the header over the content.
    Box(modifier.fillMaxSize().clipToBounds()) {
        if (showContent) {
            // The scroll callback accumulates deltas into state.primaryCounter, bounded to 0..maxOffset.
            content(maxOffsetDp) { delta ->
                state.primaryCounter.intValue = (state.primaryCounter.intValue + delta).coerceIn(0, maxOffset)
            }
        }
        if (header != null) {
            Box(
                Modifier.zIndex(1f)
                    .onSizeChanged { size ->
                        headerHeight.intValue = size.height
                        // Repeats the maxOffset formula with the fresh size, so the counter is
                        // clamped in the same frame the header resizes rather than on the next
                        // composition.
                        val limit = (size.height + extraOffset).coerceAtLeast(0)
                        if (state.primaryCounter.intValue > limit) state.primaryCounter.intValue = limit
                    }
                    .graphicsLayer {
                        // The header only starts moving once the offset passes extraOffset, and it
                        // never moves down. Example: with extraOffset 40, an offset of 30 leaves
                        // it in place, while an offset of 100 lifts it 60 px.
                        translationY = -(offset - extraOffset).coerceAtLeast(0).toFloat()
                    }
            ) {
                header()
            }
        }
    }
}

/**
 * Hosts the composed tab pages plus one shared video action sheet. The recommend grid's long-press
 * opens the sheet. Closing it records the card's focus key, and the effect below restores focus to
 * that card.
 */
@Composable
fun HomeTabsContent(
    currentTab: FeedTab,
    visibleHomeTabs: List<FeedTab>,
    recommendVideoItems: List<VideoItem>,
    viewModel: HomeViewModel,
    dynamicPageIndex: Int,
    scrollStates: ChannelStateMap,
    recommendScrollState: FocusController,
    cacheOwner: FocusNavigator,
    recyclerPools: RecyclerPools,
    tabResidencyState: TabHistoryManager,
    headerOffset: Int,
    collapsibleHeader: Boolean,
    headerStates: TabStateStore,
    onRequestTopBarFocus: (FeedTab) -> Unit,
    onTabSelected: (FeedTab) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    onLiveClick: (Long, String?) -> Unit,
    onRecommendVideoClick: (String, VideoItem) -> Unit,
    onSearchVideoClick: (String, VideoItem) -> Unit,
    onDynamicVideoClick: (String, VideoItem) -> Unit,
    onOpenSettings: () -> Unit,
    onProfileVideoClick: (FeedTab, String, VideoItem) -> Unit,
    onUserClick: ((Long) -> Unit)?,
    recommendInitialFocusIndex: Int
) {
    // The request and its visibility are kept apart. onDismissRequest only hides the sheet and
    // leaves the request, and its video, in place, while dismissMenu also clears the request.
    // VideoActionSheet draws nothing while the request is null.
    val menuTarget = remember { mutableStateOf<RecommendContextMenuRequest?>(null) }
    val lastFocusedKey = remember { mutableStateOf<String?>(null) }
    val menuVisible = remember { mutableStateOf(false) }
    // Closing the menu stores the request's focusKey for the focus restore below, then clears the
    // request and hides the menu.
    val dismissMenu = remember { FilterConfigAction(menuTarget, lastFocusedKey, menuVisible, 0) }
    val saveableStateHolder = rememberSaveableStateHolder()
    // Tabs kept alive besides the current one.
    val retainedTabs = tabResidencyState.visibleTabs.filter { tab ->
        tab in tabResidencyState.historyList || tab == tabResidencyState.getCurrentTab()
    }
    // Keeps the order of visibleHomeTabs. It drops any retained tab that is no longer visible, and
    // it includes the current tab whenever that tab is in the visible list.
    val composedTabs = visibleHomeTabs.filter { tab -> tab == currentTab || tab in retainedTabs }
    val context = LocalContext.current
    // Trims the retained-tab history when recommend items first appear or disappear, when the
    // selection version changes, and when the visible tab list changes.
    LaunchedEffect(recommendVideoItems.isNotEmpty(), tabResidencyState.selectionVersion.intValue, visibleHomeTabs) {
        tabResidencyState.trimHistory()
    }
    // Binds the memory-trim hook for this context and these pools. The hook is unbound on dispose
    // and rebound whenever any of the three keys change.
    DisposableEffect(context.applicationContext, tabResidencyState, recyclerPools) {
        tabResidencyState.bindMemoryTrim(context, recyclerPools)
        onDispose { tabResidencyState.unbindMemoryTrim(context) }
    }
    LaunchedEffect(currentTab, composedTabs) {
        MotionTiming.traceEvent("home_tabs", "composed: current=$currentTab tabs=$composedTabs")
    }
    // Switching tabs closes the menu and forgets any pending focus key. This keeps a key from the
    // recommend grid from being restored on a later visit.
    LaunchedEffect(currentTab) {
        menuVisible.value = false
        menuTarget.value = null
        lastFocusedKey.value = null
    }
    // The key stays set after the menu closes, so the restore runs again whenever the recommend
    // item list changes, for example after a card is removed. It stops only when a new long-press
    // or a tab switch clears the key.
    LaunchedEffect(lastFocusedKey.value, currentTab, recommendVideoItems) {
        val key = lastFocusedKey.value
        if (currentTab == FeedTab.RECOMMEND && key != null) {
            recommendScrollState.restoreFocus(key)
        }
    }
    Box(Modifier.fillMaxSize()) {
        for (index in composedTabs.indices) {
            val tab = composedTabs[index]
            // Saved state is keyed by tab name, so it survives while a retained tab leaves
            // composition and later returns; key(tab) keeps a tab's content when a tab before it
            // enters or leaves.
            key(tab) { saveableStateHolder.SaveableStateProvider(tab.name) {
                // Inactive tabs stay composed here, but TabSelectionToggle keeps them from being
                // placed or focused.
                TabSelectionToggle(tab, currentTab) {
                    FeedTabContent(
                        tab,
                        recommendVideoItems,
                        viewModel,
                        dynamicPageIndex,
                        scrollStates,
                        recommendScrollState,
                        cacheOwner,
                        recyclerPools,
                        headerOffset,
                        collapsibleHeader,
                        headerStates.stateFor(tab),
                        onRequestTopBarFocus,
                        onTabSelected,
                        onVideoClick,
                        onLiveClick,
                        onRecommendVideoClick,
                        onSearchVideoClick,
                        onDynamicVideoClick,
                        onOpenSettings,
                        onProfileVideoClick,
                        onUserClick,
                        recommendInitialFocusIndex,
                        onRecommendLongPress = { video, index ->
                            menuTarget.value = RecommendContextMenuRequest(video, videoItemKey(video, index))
                            menuVisible.value = true
                            // Cleared while the menu is open, so closing it on the same card again restores the focus.
                            lastFocusedKey.value = null
                        }
                    )
                }
            } }
        }
        // Declared after the tabs, so it draws above them. It is pinned to the right-hand centre
        // of the home box.
        VideoActionSheet(
            menuTarget.value,
            viewModel,
            menuVisible.value,
            Modifier.align(Alignment.CenterEnd),
            onDismissRequest = { menuVisible.value = false },
            onDismiss = { dismissMenu.invoke() }
        )
    }
}

/**
 * Registers a focus region with cacheOwner for this tab while enabled is true. By default, focus
 * entering the section records this region as the tab's last region.
 */
@Composable
internal fun TabSection(
    tab: FeedTab,
    cacheOwner: FocusNavigator,
    enabled: Boolean,
    state: Region2 = Region2.Grid,
    modifier: Modifier,
    onSelect: () -> Unit = { cacheOwner.rememberRegion(tab, state) },
    content: @Composable () -> Unit
) {
    val focusState = rememberTabFocusState()
    // Reassigned on every recomposition, so the focus state always sees the nearest
    // LocalSectionGrid.
    focusState.grid = LocalSectionGrid.current
    // Because enabled is a key, turning the section off runs onDispose, which unregisters it, and
    // the effect body then skips re-registering.
    DisposableEffect(tab, cacheOwner, enabled, state, focusState) {
        if (enabled) cacheOwner.registerRegion(tab, state, focusState)
        onDispose { cacheOwner.unregisterRegion(tab, focusState) }
    }
    TabFocusContainer(state = focusState, modifier = modifier, onFocusEnter = onSelect, content = content)
}

@Composable
internal fun FeedTabContent(
    tab: FeedTab,
    recommendVideoItems: List<VideoItem>,
    viewModel: HomeViewModel,
    dynamicPageIndex: Int,
    scrollStates: ChannelStateMap,
    recommendScrollState: FocusController,
    cacheOwner: FocusNavigator,
    recyclerPools: RecyclerPools,
    headerOffset: Int,
    collapsibleHeader: Boolean,
    historyEntry: ResettableCounters,
    onRequestTopBarFocus: (FeedTab) -> Unit,
    onTabSelected: (FeedTab) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    onLiveClick: (Long, String?) -> Unit,
    onRecommendVideoClick: (String, VideoItem) -> Unit,
    onSearchVideoClick: (String, VideoItem) -> Unit,
    onDynamicVideoClick: (String, VideoItem) -> Unit,
    onOpenSettings: () -> Unit,
    onProfileVideoClick: (FeedTab, String, VideoItem) -> Unit,
    onUserClick: ((Long) -> Unit)?,
    recommendInitialFocusIndex: Int,
    onRecommendLongPress: (VideoItem, Int) -> Unit
) {
    // The route's click handlers take the card's focus key and the card; the key is built here from
    // the card and its position.
    when (tab) {
        // Recommend takes its items from the caller rather than from a per-tab view model, and it
        // shares recommendScrollState with the focus restore in HomeTabsContent.
        FeedTab.RECOMMEND -> RecommendSlotList(
            recommendVideoItems,
            viewModel,
            recommendScrollState,
            cacheOwner,
            recyclerPools.sharedPool,
            headerOffset,
            collapsibleHeader,
            historyEntry,
            recommendInitialFocusIndex,
            onRequestTopBarFocus,
            { video, index -> onRecommendVideoClick(videoItemKey(video, index), video) },
            onRecommendLongPress
        )
        FeedTab.SEARCH -> SearchTabContent(
            tab,
            viewModel,
            cacheOwner,
            recyclerPools.sharedPool,
            onRequestTopBarFocus,
            onTabSelected,
            { video, index -> onSearchVideoClick(videoItemKey(video, index), video) },
            onUserClick
        )
        FeedTab.TODAY_WATCH -> TodayWatchSection(
            viewModel,
            onVideoClick,
            cacheOwner::onContentRowFocused,
            cacheOwner,
            recyclerPools.sharedPool,
            headerOffset,
            collapsibleHeader,
            historyEntry
        )
        // Popular, live and dynamic each take their own scroll state from scrollStates. The other
        // tabs receive none from here.
        FeedTab.POPULAR -> VideoTabContent(
            onVideoClick,
            cacheOwner::onContentRowFocused,
            cacheOwner,
            recyclerPools.sharedPool,
            scrollStates.stateFor(FeedTab.POPULAR),
            headerOffset,
            collapsibleHeader,
            historyEntry
        )
        FeedTab.LIVE -> LiveTabContent(
            onLiveClick,
            cacheOwner::onContentRowFocused,
            cacheOwner,
            recyclerPools.sharedPool,
            scrollStates.stateFor(FeedTab.LIVE),
            headerOffset,
            collapsibleHeader,
            historyEntry
        )
        // Live rooms opened from the dynamic feed pass null as the second argument of onLiveClick.
        FeedTab.DYNAMIC -> DynamicTabContent(
            tab,
            viewModel,
            { video, index -> onDynamicVideoClick(videoItemKey(video, index), video) },
            { roomId -> onLiveClick(roomId, null) },
            onUserClick,
            dynamicPageIndex,
            cacheOwner::onContentRowFocused,
            cacheOwner,
            recyclerPools.sharedPool,
            scrollStates.stateFor(FeedTab.DYNAMIC),
            headerOffset,
            collapsibleHeader,
            historyEntry
        )
        // The profile pages' third callback argument is ignored; only the tab, the built key and
        // the video are forwarded.
        FeedTab.WATCH_LATER -> ProfileListTabContent(
            tab,
            viewModel,
            cacheOwner,
            recyclerPools.sharedPool,
            onRequestTopBarFocus,
            { video, index, _ -> onProfileVideoClick(tab, videoItemKey(video, index), video) }
        )
        FeedTab.PROFILE -> ProfileTabContent(
            tab,
            viewModel,
            cacheOwner,
            recyclerPools.sharedPool,
            onRequestTopBarFocus,
            onOpenSettings,
            { video, index, _ -> onProfileVideoClick(tab, videoItemKey(video, index), video) }
        )
    }
}

@Composable
private fun BoxScope.TabSelectionToggle(tab: FeedTab, currentTab: FeedTab, content: @Composable () -> Unit) {
    // Only the current tab is active. That flag drives LocalTabActive, the trace, and the choice
    // of modifier below.
    val enabled: Boolean = (tab == currentTab)
    LaunchedEffect(enabled) {
        MotionTiming.traceEvent("home_tabs", "active: tab=$tab active=$enabled")
    }
    CompositionLocalProvider(LocalTabActive provides enabled) {
        // A retained tab is laid out but not placed, so it keeps its state but is neither drawn
        // under the current tab nor found by focus search.
        // Nor can focus enter it, or the home box's focusRestorer would hand a child it last focused
        // (我的's 设置) the focus that down from the tab bar sends into the current tab.
        Box(if (enabled) Modifier.matchParentSize() else Modifier.matchParentSize().layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // Reports the full measured size but places nothing, so the child keeps its
            // composition and measurement without being drawn.
            layout(placeable.width, placeable.height) {}
        }.focusProperties { onEnter = { cancelFocusChange() } }.focusGroup()) {
            content()
        }
    }
}

/**
 * Live tab page with a category header over a room grid. FeedTabContent does not wrap this page in
 * HomeTabHost, so viewModel() resolves from whatever LocalViewModelStoreOwner encloses it.
 */
@Composable
internal fun LiveTabContent(
    onLiveClick: (Long, String?) -> Unit,
    onSelect: (Int) -> Unit,
    cacheOwner: FocusNavigator,
    recyclerPool: RecyclerView.RecycledViewPool,
    scrollState: FocusController,
    headerOffset: Int,
    collapsible: Boolean,
    historyEntry: ResettableCounters
) {
    val liveViewModel: LiveTabViewModel = viewModel()
    val uiState = liveViewModel.uiState.collectAsState()
    val active = LocalTabActive.current
    // One requester per category, rebuilt when the category count changes, so a shorter or longer
    // list never keeps requesters from the old list.
    val rowFocusRequesters = remember(uiState.value.categories.size) {
        List(uiState.value.categories.size) { FocusRequester() }
    }
    // Rebuilt whenever the selected category, the requesters, onSelect or the active flag changes.
    // The effect below is keyed on it, so the callback registered with cacheOwner always holds
    // current values.
    val restoreFocus = remember(uiState.value.selectedCategoryIndex, rowFocusRequesters, onSelect, active) {
        ConditionalCheckAction(active, rowFocusRequesters, uiState, onSelect, 0)
    }
    // Runs each time this tab becomes active, not only on first composition.
    LaunchedEffect(active) {
        if (active) liveViewModel.onTabActive()
    }
    DisposableEffect(cacheOwner, restoreFocus, active, effect = ContentTabsEffect(active, cacheOwner, restoreFocus, 0))
    CollapsingHeaderLayout(
        headerOffset,
        historyEntry,
        Modifier.fillMaxSize(),
        collapsible,
        header = {
            LiveTabHeader(liveViewModel, active, historyEntry, onSelect, rowFocusRequesters, cacheOwner, uiState.value)
        },
        content = { topPadding, onScroll ->
            LiveTabGrid(
                cacheOwner,
                active,
                liveViewModel,
                scrollState,
                recyclerPool,
                uiState.value,
                onSelect,
                historyEntry,
                onLiveClick,
                topPadding,
                onScroll
            )
        }
    )
}

/**
 * Popular tab page, built the same way as LiveTabContent but backed by ChannelViewModel.
 */
@Composable
internal fun VideoTabContent(
    onVideoClick: (VideoItem) -> Unit,
    onSelect: (Int) -> Unit,
    cacheOwner: FocusNavigator,
    recyclerPool: RecyclerView.RecycledViewPool,
    scrollState: FocusController,
    headerOffset: Int,
    collapsible: Boolean,
    historyEntry: ResettableCounters
) {
    val popularViewModel: ChannelViewModel = viewModel()
    @Suppress("UNCHECKED_CAST")
    val uiState = (popularViewModel.uiState as StateFlow<PopularUiState>).collectAsState()
    val active = LocalTabActive.current
    val rowFocusRequesters = remember(uiState.value.categories.size) {
        List(uiState.value.categories.size) { FocusRequester() }
    }
    LaunchedEffect(active) {
        // Like LiveTabViewModel.onTabActive: the selected category loads when nothing is shown.
        if (active && uiState.value.videos.isEmpty()) {
            popularViewModel.loadChannel(uiState.value.selectedCategoryIndex, false)
        }
    }
    val restoreFocus = remember(uiState.value.selectedCategoryIndex, rowFocusRequesters, onSelect, active) {
        ConditionalCheckAction(active, rowFocusRequesters, uiState, onSelect, 1)
    }
    DisposableEffect(cacheOwner, restoreFocus, active, effect = ContentTabsEffect(active, cacheOwner, restoreFocus, 1))
    CollapsingHeaderLayout(
        headerOffset,
        historyEntry,
        Modifier.fillMaxSize(),
        collapsible,
        header = {
            PopularTabHeader(popularViewModel, active, historyEntry, onSelect, rowFocusRequesters, cacheOwner, uiState.value)
        },
        content = { topPadding, onScroll ->
            PopularTabGrid(
                cacheOwner,
                active,
                popularViewModel,
                scrollState,
                recyclerPool,
                uiState.value,
                onSelect,
                historyEntry,
                onVideoClick,
                topPadding,
                onScroll
            )
        }
    )
}

/**
 * Profile page inside HomeTabHost, so its view models live in the profile tab's own store.
 */
@Composable
private fun ProfileTabContent(
    tab: FeedTab,
    viewModel: HomeViewModel,
    cacheOwner: FocusNavigator,
    recyclerPool: RecyclerView.RecycledViewPool,
    onRequestTopBarFocus: (FeedTab) -> Unit,
    onOpenSettings: () -> Unit,
    onProfileVideoClick: (VideoItem, Int, String) -> Unit
) {
    HomeTabHost(tab, viewModel) {
        ProfileTabBody(onOpenSettings, onProfileVideoClick, onRequestTopBarFocus, cacheOwner, tab, recyclerPool)
    }
}

/**
 * Two-action menu for one video. It returns before building anything while there is no target.
 */
@Composable
internal fun VideoActionSheet(
    target: RecommendContextMenuRequest?,
    viewModel: HomeViewModel,
    visible: Boolean,
    modifier: Modifier,
    onDismissRequest: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Captured into both actions, so each one acts on the card the menu was opened for, even after
    // the request changes.
    val video = target?.video ?: return
    // Each action calls onDismiss before the view-model call. The focus key is therefore saved and
    // the menu cleared before the item may leave the list.
    val watchLater = TvContextMenuAction(
        "\u7a0d\u540e\u518d\u770b",
        "\u52a0\u5165\u5217\u8868\uff0c\u7a0d\u540e\u4ece\u6211\u7684\u9875\u9762\u7ee7\u7eed\u89c2\u770b",
        Color(0xFF7CCBFF),
        onClick = {
            onDismiss()
            viewModel.addToWatchLater(video, context)
        }
    )
    val notInterested = TvContextMenuAction(
        "\u4e0d\u611f\u5174\u8da3",
        "\u51cf\u5c11\u7c7b\u4f3c\u63a8\u8350\uff0c\u5e76\u4ece\u5f53\u524d\u5217\u8868\u79fb\u9664",
        Color(0xFFFF8EA3),
        onClick = {
            onDismiss()
            viewModel.markNotInterested(video, context)
        }
    )
    // onDismiss is the full close that clears the request, while onDismissRequest only hides the
    // sheet.
    ActionDialog(
        listOf(watchLater, notInterested),
        onDismiss,
        modifier,
        "\u89c6\u9891\u64cd\u4f5c",
        "\u9009\u62e9\u5bf9\u8fd9\u6761\u89c6\u9891\u7684\u5904\u7406\u65b9\u5f0f",
        visible,
        onDismissRequest
    )
}

/**
 * Shows the recommend loading state inside a recommend focus section. The section is enabled only
 * while its tab is active and is pushed down by topPadding.
 */
@Composable
@JvmName("RecommendTabSection")
internal fun RecommendTabSection(viewModel: HomeViewModel, cacheOwner: FocusNavigator, topPadding: Dp) {
    val recommendState = viewModel.loadingState.collectAsState()
    TabSection(
        FeedTab.RECOMMEND,
        cacheOwner,
        LocalTabActive.current,
        modifier = Modifier.fillMaxSize().padding(top = topPadding)
    ) {
        RecommendHeaderContent(recommendState.value)
    }
}

/**
 * Shows the current refresh error as a one-line pill below the top bar at the top end, for as long
 * as errorState is non-null.
 */
@Composable
internal fun BoxScope.RefreshErrorBanner(viewModel: HomeViewModel) {
    val error = viewModel.errorState.collectAsState().value
    if (error != null) {
        // Keyed by the error value, so onRefreshErrorShown runs once for each distinct error, not
        // on every recomposition.
        LaunchedEffect(error) {
            viewModel.onRefreshErrorShown()
        }
        // The outer padding places the pill below the top bar. The background is drawn next, and
        // the inner padding spaces the text within it.
        Text(
            "\u5237\u65b0\u5931\u8d25\uff1a$error",
            modifier = Modifier.align(Alignment.TopEnd)
                .padding(top = HomeDimens.topBarHeight, end = HomeDimens.horizontalPadding)
                .background(Color(0xCC2A1515), RoundedCornerShape(999.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
    }
}

@Composable
internal fun RecommendSlotList(
    videos: List<VideoItem>,
    viewModel: HomeViewModel,
    scrollState: FocusController,
    cacheOwner: FocusNavigator,
    recyclerPool: RecyclerView.RecycledViewPool,
    headerOffset: Int,
    collapsible: Boolean,
    historyEntry: ResettableCounters,
    initialFocusIndex: Int,
    onRequestTopBarFocus: (FeedTab) -> Unit,
    onVideoClick: (VideoItem, Int) -> Unit,
    onVideoLongPress: (VideoItem, Int) -> Unit
) {
    // There is no header, so the maximum offset is headerOffset floored at 0, and the grid shows
    // at once without waiting for a measurement.
    CollapsingHeaderLayout(headerOffset, historyEntry, Modifier.fillMaxSize(), collapsible, null) { topPadding, onScroll ->
        RecommendVideoGrid(
            videos,
            viewModel,
            cacheOwner,
            scrollState,
            initialFocusIndex,
            recyclerPool,
            historyEntry,
            onRequestTopBarFocus,
            onVideoLongPress,
            onVideoClick,
            topPadding,
            onScroll
        )
    }
}

/**
 * Search page inside HomeTabHost; clicks arrive with the video and its index.
 */
@Composable
internal fun SearchTabContent(
    tab: FeedTab,
    viewModel: HomeViewModel,
    cacheOwner: FocusNavigator,
    recyclerPool: RecyclerView.RecycledViewPool,
    onRequestTopBarFocus: (FeedTab) -> Unit,
    onTabSelected: (FeedTab) -> Unit,
    onSearchVideoClick: (VideoItem, Int) -> Unit,
    onUserClick: ((Long) -> Unit)?
) {
    HomeTabHost(tab, viewModel) {
        SearchTabBody(onTabSelected, onRequestTopBarFocus, onSearchVideoClick, onUserClick, cacheOwner, tab, recyclerPool)
    }
}

/** Gives [content] a ViewModelStore of its own per tab, kept in the home view model. */
@Composable
fun HomeTabHost(tab: FeedTab, homeViewModel: HomeViewModel, content: @Composable () -> Unit) {
    // Keyed by view model and tab, so this runs when the tab enters composition. Removing the tab
    // before addLast keeps one entry per tab, with the most recently entered tab last. getOrPut
    // reuses an existing store, so a tab's view models survive while the tab is out of
    // composition.
    val viewModelStore = remember(homeViewModel, tab) {
        val tabStores = homeViewModel.tabStores
        tabStores.recentTabs.remove(tab)
        tabStores.recentTabs.addLast(tab)
        tabStores.stores.getOrPut(tab) { ViewModelStore() }
    }
    // Delegating to the parent lets view models created in the tab store use the parent's default
    // factory and creation extras.
    val parentOwner = LocalViewModelStoreOwner.current as? HasDefaultViewModelProviderFactory
    val owner = remember(viewModelStore, parentOwner) {
        if (parentOwner != null) {
            object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory by parentOwner {
                override val viewModelStore: ViewModelStore = viewModelStore
            }
        } else {
            // Without a parent factory, viewModel() falls back to the library's default factory
            // for this store.
            object : ViewModelStoreOwner {
                override val viewModelStore: ViewModelStore = viewModelStore
            }
        }
    }
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
        content()
    }
}

/**
 * Today-watch page: mode tabs in a collapsing header over a preview of the plan's queue. Asking to
 * mark a video "not interested" first parks it in pendingNotInterested, and a confirm dialog must
 * accept before onNotInterested runs.
 */
@Composable
internal fun TodayWatchPanel(
    plan: TodayWatchPlan,
    config: TodayWatchPluginConfig,
    selectedMode: TodayWatchMode,
    enabled: Boolean,
    statusText: String?,
    onModeActivated: (TodayWatchMode) -> Unit,
    onOpenVideo: (VideoItem) -> Unit,
    onNotInterested: (VideoItem) -> Unit,
    onVideoFocused: (VideoItem) -> Unit,
    onContentRowFocused: (Int) -> Unit,
    cacheOwner: FocusNavigator,
    recyclerPool: RecyclerView.RecycledViewPool,
    headerOffset: Int,
    collapsible: Boolean,
    historyEntry: ResettableCounters,
    modifier: Modifier
) {
    val queue = plan.videos
    val queuePreviewLimit = config.queuePreviewLimit
    // Keeps the first queuePreviewLimit videos; a limit of 0 gives an empty preview, and a limit
    // above the queue size keeps the whole queue.
    val previewQueue = remember(queue, queuePreviewLimit) { queue.take(config.queuePreviewLimit) }
    val active = LocalTabActive.current
    val modeFocusRequester = remember { FocusRequester() }
    val queueFocusRequester = remember { FocusRequester() }
    val focusRequesters = remember { listOf(modeFocusRequester, queueFocusRequester) }
    val modes = remember { TodayWatchMode.entries.toList() }
    // Tab labels are the enum constant names, in declaration order.
    val modeLabels = remember { modes.map { it.name } }
    val modeIndex = modes.indexOf(selectedMode)
    // Falls back to the first mode when selectedMode is not among the entries.
    val selectedIndex = if (modeIndex >= 0) modeIndex else 0
    // Remembered only here, so the queue's scroll position is lost when this panel leaves
    // composition.
    val queueScrollState = remember { FocusController() }
    val pendingNotInterested = remember { mutableStateOf<VideoItem?>(null) }
    // Restoring focus always returns to the mode tabs and reports row 0, whatever row was focused
    // before. The mode requester sits on the selected mode's tab, so it serves either mode.
    val restoreFocus = remember(selectedMode, onContentRowFocused, active) {
        WatchModeCheck(active, selectedMode, modeFocusRequester, modeFocusRequester, onContentRowFocused)
    }
    DisposableEffect(cacheOwner, restoreFocus, active, effect = ContentTabsEffect(active, cacheOwner, restoreFocus, 2))
    CollapsingHeaderLayout(
        headerOffset,
        historyEntry,
        modifier.fillMaxSize(),
        collapsible,
        header = {
            TodayWatchModeTabs(
                modeLabels,
                selectedIndex,
                modes,
                onModeActivated,
                active,
                historyEntry,
                onContentRowFocused,
                focusRequesters,
                cacheOwner
            )
        },
        content = { topPadding, onScroll ->
            TodayWatchQueue(
                previewQueue,
                enabled,
                cacheOwner,
                active,
                statusText,
                config,
                plan,
                selectedMode,
                queueScrollState,
                recyclerPool,
                onVideoFocused,
                onContentRowFocused,
                historyEntry,
                onOpenVideo,
                { video -> pendingNotInterested.value = video },
                topPadding,
                onScroll
            )
        }
    )
    val pending = pendingNotInterested.value
    // The confirm dialog closes on confirm (before onNotInterested), on cancel, and on dismiss;
    // each path clears the pending video.
    if (pending != null) {
        ConfirmDialog(
            "\u63a8\u8350\u5355\u64cd\u4f5c",
            "\u5c06\u201c\u4e0d\u611f\u5174\u8da3\u201d\u53cd\u9988\u7ed9\u8fd9\u6761\u89c6\u9891\uff0c\u5e76\u4ece\u5f53\u524d\u63a8\u8350\u5355\u79fb\u9664\u3002",
            { pendingNotInterested.value = null }
        ) {
            // ConfirmDialogContent closes the dialog by setting this to false, which clears the
            // pending video.
            val dialogState = object : MutableState<Boolean> {
                // The dialog counts as open exactly while a video is pending, and setting it to
                // true has no effect.
                override var value: Boolean
                    get() = pendingNotInterested.value != null
                    set(open) { if (!open) pendingNotInterested.value = null }
                override fun component1(): Boolean = value
                // The destructured setter goes through the same value property, so closing the
                // dialog by either path clears the pending video.
                override fun component2(): (Boolean) -> Unit = { value = it }
            }
            with(ConfirmDialogContent(onNotInterested, pending, dialogState, 0)) { TvConfirmDialog() }
        }
    }
}

/**
 * Status-only variant: registers a today-watch focus section and shows the status text inside it.
 */
@Composable
internal fun TodayWatchSection(statusText: String?, cacheOwner: FocusNavigator, enabled: Boolean, modifier: Modifier) {
    TabSection(FeedTab.TODAY_WATCH, cacheOwner, enabled, modifier = modifier.fillMaxSize()) {
        TodayWatchStatus(statusText)
    }
}

/**
 * Reads today-watch state from the home view model and wires its actions into TodayWatchPanel.
 */
@Composable
internal fun TodayWatchSection(
    viewModel: HomeViewModel,
    onVideoClick: (VideoItem) -> Unit,
    onContentRowFocused: (Int) -> Unit,
    cacheOwner: FocusNavigator,
    recyclerPool: RecyclerView.RecycledViewPool,
    headerOffset: Int,
    collapsible: Boolean,
    historyEntry: ResettableCounters
) {
    val todayWatchState = viewModel.modeState.collectAsState()
    TodayWatchPanel(
        plan = todayWatchState.value.plan,
        config = todayWatchState.value.config,
        selectedMode = todayWatchState.value.mode,
        enabled = todayWatchState.value.enabled,
        statusText = todayWatchState.value.errorMessage,
        onModeActivated = { mode ->
            if (mode != todayWatchState.value.mode) viewModel.selectTodayWatchMode(mode) else viewModel.consumeTodayWatchPreview()
        },
        onOpenVideo = { video ->
            viewModel.markTodayWatchOpened(video)
            onVideoClick(video)
        },
        onNotInterested = viewModel::markTodayWatchNotInterested,
        onVideoFocused = viewModel::onVideoFocused,
        onContentRowFocused = onContentRowFocused,
        cacheOwner = cacheOwner,
        recyclerPool = recyclerPool,
        headerOffset = headerOffset,
        collapsible = collapsible,
        historyEntry = historyEntry,
        modifier = Modifier
    )
}

/**
 * Watch-later list inside HomeTabHost, so its view models live in that tab's own store.
 */
@Composable
private fun ProfileListTabContent(
    tab: FeedTab,
    viewModel: HomeViewModel,
    cacheOwner: FocusNavigator,
    recyclerPool: RecyclerView.RecycledViewPool,
    onRequestTopBarFocus: (FeedTab) -> Unit,
    onProfileVideoClick: (VideoItem, Int, String) -> Unit
) {
    HomeTabHost(tab, viewModel) {
        ProfileListBody(onProfileVideoClick, onRequestTopBarFocus, cacheOwner, recyclerPool)
    }
}

/**
 * Polynomial hash with multiplier 31 over UTF-16 code units. Long overflow wraps silently, and the
 * final mask clears the sign bit so the result is never negative. Example: "a" gives 31 ×
 * 1125899906842597 + 97 = 34902897112120604.
 */
fun stableHash(value: String): Long {
    var hash = 1125899906842597L
    value.forEach { char ->
        hash = 31 * hash + char.code.toLong()
    }
    return hash and Long.MAX_VALUE
}

/**
 * One guard per RecyclerView, added as a child-attach listener only once. The lock on the registry keeps
 * two concurrent callers from both adding a listener.
 */
fun RecyclerView.getScrollHelper(): RecyclerFocusGuard {
    val guards = ScrollListenerRegistry.guards
    synchronized(guards) {
        val existing = guards[this]
        if (existing == null) {
            val guard = RecyclerFocusGuard(this)
            addOnChildAttachStateChangeListener(guard)
            guards[this] = guard
            return guard
        }
        return existing
    }
}

/**
 * One counter set per call site, kept across recompositions and lost when the caller leaves
 * composition.
 */
@Composable
internal fun rememberTabState(): ResettableCounters {
    return remember { ResettableCounters() }
}

/**
 * Counts partly shown items as visible. It returns false for an empty list or a layout manager
 * that is not a GridLayoutManager. Example: with first 4 and last 11 visible, target 12 gives
 * false.
 */
private fun isPositionVisible(recyclerView: RecyclerView, targetPosition: Int): Boolean {
    val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return false
    val firstVisible = layoutManager.findFirstVisibleItemPosition()
    val lastVisible = layoutManager.findLastVisibleItemPosition()
    return firstVisible != RecyclerView.NO_POSITION &&
        lastVisible != RecyclerView.NO_POSITION &&
        targetPosition in firstVisible..lastVisible
}

/**
 * isShown also requires every ancestor to be visible, so a visible view inside a hidden parent
 * fails this check.
 */
fun View.isViewFocusable(): Boolean {
    return visibility == View.VISIBLE &&
        isAttachedToWindow &&
        isShown &&
        isEnabled &&
        isFocusable
}

/** Requests focus on the list itself while keeping its children from taking it. */
fun RecyclerView.requestFocusIfVisible(): Boolean {
    if (!isViewFocusable()) return false
    val previous = descendantFocusability
    // With descendants blocked, requestFocus keeps focus on the list instead of handing it to a
    // child. The previous setting is restored straight after, so later navigation can reach the
    // children again.
    descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    val requested = requestFocus()
    descendantFocusability = previous
    return requested
}

fun RecyclerView.requestFocusSafely(): Boolean {
    // Ending the guard's hold first keeps a deferred focus recovery from overriding this request.
    getScrollHelper().holdUntil = 0L
    return requestFocusIfVisible()
}

/**
 * Returns NO_POSITION for a non-grid layout manager or when no item is visible.
 */
private fun findFirstVisiblePosition(recyclerView: RecyclerView): Int {
    val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return RecyclerView.NO_POSITION
    val firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition()
    return if (firstVisiblePosition != RecyclerView.NO_POSITION) firstVisiblePosition else RecyclerView.NO_POSITION
}

/**
 * Returns the adapter position of the item containing childView. It gives null for a null view,
 * the list itself, a view outside any item, or a position outside 0 until itemCount, which also
 * excludes NO_POSITION.
 */
private fun findChildPosition(
    recyclerView: RecyclerView,
    childView: View?,
    itemCount: Int
): Int? {
    val target = childView ?: return null
    if (target === recyclerView) return null
    val itemView = recyclerView.findContainingItemView(target) ?: return null
    val adapterPosition = recyclerView.getChildViewHolder(itemView)?.bindingAdapterPosition
        ?.takeIf { it in 0 until itemCount } ?: return null
    return adapterPosition
}

/**
 * Takes the first identifier present, in this order: dynamic id, bvid, id, collection id, the
 * aid/cid pair, then title and picture joined by ':'. Whitespace-only ids are skipped, and the
 * result is null when nothing usable remains.
 */
private fun videoItemKeyOrNull(item: VideoItem): String? {
    item.dynamicId.trim().takeIf { it.isNotEmpty() }?.let { return "dynamic:$it" }
    item.bvid.trim().takeIf { it.isNotEmpty() }?.let { return "bvid:$it" }
    if (item.id > 0) return "id:${item.id}"
    if (item.collectionId > 0) return "collection:${item.collectionId}"
    // The pair is used when either half is positive. Example: aid 5 with cid 0 gives
    // "aid:5:cid:0".
    if (item.aid > 0 || item.cid > 0) return "aid:${item.aid}:cid:${item.cid}"
    val fallback = buildString {
        item.title.trim().takeIf { it.isNotEmpty() }?.let { append(it) }
        item.pic.trim().takeIf { it.isNotEmpty() }?.let {
            if (isNotEmpty()) append(':')
            append(it)
        }
    }
    return fallback.takeIf { it.isNotEmpty() }?.let { "content:$it" }
}

/**
 * Same order as videoItemKeyOrNull, but it never returns null. An item with no usable field falls
 * back to its index, so its key changes if the item moves.
 */
internal fun videoItemKey(item: VideoItem, index: Int): String {
    item.dynamicId.trim().takeIf { it.isNotEmpty() }?.let { return "dynamic:$it" }
    item.bvid.trim().takeIf { it.isNotEmpty() }?.let { return "bvid:$it" }
    if (item.id > 0) return "id:${item.id}"
    if (item.collectionId > 0) return "collection:${item.collectionId}"
    if (item.aid > 0 || item.cid > 0) return "aid:${item.aid}:cid:${item.cid}"
    // Example: title "Foo" with a blank picture gives "content:Foo", and with picture "p" the key
    // is "content:Foo:p".
    val fallback = buildString {
        item.title.trim().takeIf { it.isNotEmpty() }?.let { append(it) }
        item.pic.trim().takeIf { it.isNotEmpty() }?.let {
            if (isNotEmpty()) append(':')
            append(it)
        }
    }
    return fallback.takeIf { it.isNotEmpty() }?.let { "content:$it" }
        ?: "position:$index"
}

/**
 * Uses id_str when it is not blank. Otherwise it joins type, author mid and publish time,
 * substituting 0 when the author is missing, so an author-less item yields "<type>-0-0".
 */
fun dynamicItemKey(item: DynamicItem): String {
    if (!item.id_str.isBlank()) return item.id_str
    val author = item.modules.module_author
    return "${item.type}-${author?.mid ?: 0L}-${author?.pub_ts ?: 0L}"
}
