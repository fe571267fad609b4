/*
 * Builds the home screen, with a scrolling content area and a tab row drawn over or above it, and
 * keeps tab history, per-tab state and focus in step with the selected tab. HomeContent reads the
 * view model's state and derives the focus, back-return and layout flags on each recomposition. It
 * passes them to HomeTabsContent and HomeTabRow, and navigateTo is the shared path for switching
 * tabs. The helper objects are created once with remember and are then updated only from effects
 * keyed on the values they track, so the order and keys of those effects matter.
 */
@file:JvmName("HomeScreenKt")

package app.home.feed2

import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.tabs.FeedTab
import app.tabs.HomeDimens
import com.dalnedex.app.data.model.response.VideoItem
import jb.LocalLightBackground
import app.util.media.HomeTabBar
import app.util.media.KeyEventInterceptor
import ui.selection.LocalHomeColors

/** 头部估算高度（dp），分区栏尚未测量时使用 */
val headerHeight = with(HomeDimens) { (homeHeaderHeight * 2 +
    (homeHeaderRowHeight + homeTabHeight)) + 36.0.dp }

/**
 * 首页内容区
 *
 * 主内容区渲染委托 [HomeBody]，分区栏由 [HomeTabRow] 叠加在上方。
 */
@Composable
fun HomeContent(
    viewModel: HomeViewModel,
    recyclerPools: RecyclerPools,
    feedTabs: List<FeedTab>,
    initialTabIndex: Int,
    isTopBarVisible: Boolean,
    returnTabId: String?,
    returnTab: FeedTab?,
    isBackReturn: Boolean,
    onTabChanged: (String) -> Unit,
    onScrolledPastHeader: () -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    onLiveClick: (Long, String?) -> Unit,
    onTabSelected: (FeedTab) -> Unit,
    onBackDispatch: (String, VideoItem) -> Unit,
    onTabBarToPager: (String, VideoItem) -> Unit,
    onPagerToTabBar: (String, VideoItem) -> Unit,
    onOpenSettings: () -> Unit,
    onEnterDetail: (FeedTab, String, VideoItem) -> Unit,
    onToggleTopBarDebug: ((Long) -> Unit)?
) {
    // Both values are read through collectAsState, so any new emission from the view model
    // recomposes the whole screen and recomputes every flag below.
    val recommendItems by viewModel.recommendItems.collectAsState()
    val settings by viewModel.settings.collectAsState()
    // 分区栏重复点击时递增，通知 HomeBody 刷新
    val refreshTrigger = remember { mutableIntStateOf(0) }
    // These holders are created once and kept across recompositions. Code below only mutates them
    // and never replaces them.
    val channelStateMap = remember { ChannelStateMap() }
    val recommendFocusController = channelStateMap.stateFor(FeedTab.RECOMMEND)
    val tabLoader = remember { TabStateStore() }
    // 分区栏实测高度（px），0 表示尚未测量
    val tabRowHeight = remember { mutableIntStateOf(0) }
    // This is a mutable copy rebuilt whenever feedTabs changes. The new instance is also the key
    // that hands the tabs to historyManager below.
    val mutableFeedTabs = remember(feedTabs) { ArrayList(feedTabs) }
    val recommendReadyCount = recommendItems.size
    val isRecommendReady = recommendReadyCount > 0
    val isRecommendEmpty = !isRecommendReady
    val resolvedTabIndex = FeedTab.selectTab(initialTabIndex, feedTabs)
    // The initial tab is captured only once, because remember has no key here; later tab changes
    // reach these objects through the LaunchedEffect blocks below.
    val historyManager = remember { TabHistoryManager(resolvedTabIndex, setOf(FeedTab.RECOMMEND)) }
    val focusNavigator = remember { FocusNavigator(resolvedTabIndex) }
    // The effect is keyed on the callback, so a new lambda from the caller replaces the old one.
    // Disposal clears it so the navigator does not keep a callback from a screen that has left
    // composition.
    DisposableEffect(focusNavigator, onScrolledPastHeader) {
        focusNavigator.focusDoneCallback = onScrolledPastHeader
        onDispose { focusNavigator.focusDoneCallback = null }
    }
    HomeKeyEventHost(focusNavigator)
    // Each resume retries whatever focus request the navigator is still holding.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { focusNavigator.resolvePending() }

    // A null returnTab falls back to the recommend tab. For example, a back-return to RECOMMEND
    // with a returnTabId counts as returning only while RECOMMEND is the resolved tab.
    val returnTarget = returnTab ?: FeedTab.RECOMMEND
    // 从详情页返回到进入前所在的分区
    val isReturningToTab = resolvedTabIndex == returnTarget && isBackReturn && returnTabId != null

    // Keyed on the list instance, so a new list from feedTabs is handed over exactly once.
    LaunchedEffect(mutableFeedTabs) { historyManager.visibleTabs = mutableFeedTabs }
    LaunchedEffect(resolvedTabIndex) { historyManager.selectTab(resolvedTabIndex) }
    // Keyed on both values, but only a true isBackReturn changes the history; a plain entry leaves
    // it untouched.
    LaunchedEffect(isBackReturn, returnTarget) {
        if (isBackReturn) {
            historyManager.selectTab(returnTarget)
        }
    }
    // Runs again on every tab list change, so per-tab state in the map and navigator follows the
    // new list. The loader keeps its entries.
    LaunchedEffect(feedTabs) {
        channelStateMap.retainTabs(feedTabs)
        focusNavigator.onTabsChanged(feedTabs)
    }
    LaunchedEffect(resolvedTabIndex) {
        focusNavigator.currentTab.value = resolvedTabIndex
        // A back-return stays the navigator's scene once its card has the focus again.
        if (isReturningToTab) focusNavigator.scene.value = Scene.BackReturn
        viewModel.onTabVisible(resolvedTabIndex)
    }

    // A back-return overrides whatever scene the navigator currently reports.
    val enterReason = if (isReturningToTab) Scene.BackReturn else focusNavigator.getScene()
    // 返回的条目在推荐列表中的位置，找不到为 -1
    val returnIndex = if (returnTabId != null) {
        // The return key is matched with videoItemKey over every recommend item and its index. The
        // result is -1 when no item matches or no key was passed.
        recommendItems.indices.indexOfFirst { videoItemKey(recommendItems[it], it) == returnTabId }.takeIf { it >= 0 } ?: -1
    } else {
        -1
    }
    val shouldRestoreReturn =
        enterReason == Scene.BackReturn && resolvedTabIndex == returnTarget && returnTabId != null
    // Only the recommend tab restores a grid index here. A back-return to any other tab yields -1
    // and leaves restoring to restoreReturnFocus.
    val initialFocusIndex = if (shouldRestoreReturn && returnTarget == FeedTab.RECOMMEND) returnIndex else -1

    RecommendRefreshEffect(resolvedTabIndex, isRecommendEmpty, viewModel)
    LaunchedEffect(resolvedTabIndex, isRecommendReady) {
        MotionTiming.traceEvent(
            "border_debug",
            "HomeContent: tab=$resolvedTabIndex ready=$isRecommendReady count=$recommendReadyCount"
        )
    }
    // Only the change to true queues the grid focus request; a false value does nothing and does
    // not cancel an earlier request.
    LaunchedEffect(shouldRestoreReturn) {
        if (shouldRestoreReturn) {
            focusNavigator.setPending(GridRequest)
        }
    }
    // Re-runs once recommend data becomes ready, so the enter-reason handling can act after items
    // arrive, not only on the first empty frame. Any entry but a back-return puts focus on the tab
    // bar.
    LaunchedEffect(resolvedTabIndex, enterReason, isReturningToTab, isRecommendReady) {
        if (!isReturningToTab && enterReason != Scene.BackReturn) focusNavigator.setScene(enterReason)
    }
    // returnIndex is among the keys, so focus restore runs again when the returned item's position
    // shows up once recommend items load.
    LaunchedEffect(resolvedTabIndex, enterReason, returnTabId, returnTarget, returnIndex) {
        focusNavigator.restoreReturnFocus(
            resolvedTabIndex,
            enterReason,
            returnTabId,
            returnTarget,
            onTabChanged
        )
    }

    // 分区栏有焦点且不在推荐页时，返回键切回推荐页
    BackHandler(focusNavigator.getFocusState() !is FocusState && resolvedTabIndex != FeedTab.RECOMMEND) {
        // This goes back to the recommend tab with resetFocus set, so focus lands on that tab in
        // the tab bar. Only one of the two back handlers can be enabled at a time, since they test
        // opposite focus states.
        navigateTo(
            resolvedTabIndex,
            historyManager,
            tabLoader,
            focusNavigator,
            onTabSelected,
            FeedTab.RECOMMEND,
            Scene.BackToTopBar,
            true
        )
    }
    // 内容区有焦点时，返回键先回到分区栏
    BackHandler(focusNavigator.getFocusState() is FocusState) {
        // This hands focus back to the tab bar and brings the current tab's header back.
        tabLoader.stateFor(resolvedTabIndex).reset()
        focusNavigator.showBackToTop()
    }

    // A light background uses a fixed color; otherwise the theme's home background is used.
    val backgroundColor = if (LocalLightBackground.current) {
        Color(0xFFF4F6F8)
    } else {
        LocalHomeColors.current.background
    }
    // 这些分区的分区栏叠加在内容上方，随内容滚动收起
    val hasCollapsibleTabBar = resolvedTabIndex == FeedTab.RECOMMEND ||
        resolvedTabIndex == FeedTab.POPULAR ||
        resolvedTabIndex == FeedTab.LIVE ||
        resolvedTabIndex == FeedTab.DYNAMIC ||
        resolvedTabIndex == FeedTab.TODAY_WATCH
    val tabPageState = tabLoader.stateFor(resolvedTabIndex)
    val density = LocalDensity.current
    val estimatedTabRowHeightPx = with(density) { headerHeight.toPx() }.toInt()
    // Until the row reports a positive measured height, the height is estimated from headerHeight
    // converted to pixels.
    val tabRowHeightPx = tabRowHeight.intValue.takeIf { it > 0 } ?: estimatedTabRowHeightPx.coerceAtLeast(0)
    val tabRowHeightDp = with(density) { tabRowHeightPx.toDp() }
    // When content has focus, the bar counts as shown only while the navigator's overlay is
    // visible; in either case a back-return hides it.
    val isTabBarShown = when (focusNavigator.getFocusState()) {
        is FocusState -> focusNavigator.overlayVisible.value && !isReturningToTab
        else -> !isReturningToTab
    }
    // For collapsible tabs, visibility depends only on the back-return flag, not on focus.
    val tabBarVisible = if (hasCollapsibleTabBar) !isReturningToTab else isTabBarShown
    val requestTabBarFocus = focusNavigator.getFocusState() !is FocusState && !isReturningToTab
    val isContentFocused = focusNavigator.getFocusState() is FocusState
    val isTabBarCollapsing = hasCollapsibleTabBar && isContentFocused
    // The collapse offset comes from the tab's primaryCounter and is clamped at zero. It applies
    // only while content has focus, so with tab-bar focus the row is fully in place.
    val tabBarOffset = if (isTabBarCollapsing) tabPageState.primaryCounter.intValue.coerceAtLeast(0) else 0
    val showTabRow = hasCollapsibleTabBar || isTabBarShown
    // 不叠加的分区栏占位，内容区整体下移
    val contentTopPadding = if (hasCollapsibleTabBar || !showTabRow) 0.dp else tabRowHeightDp

    // focusRestorer lets focus coming back into this box return to the child that last held it.
    Box(Modifier.fillMaxSize().background(backgroundColor, RectangleShape).focusRestorer()) {
        Box(
            Modifier.fillMaxSize()
                .padding(top = contentTopPadding)
                .focusGroup()
        ) {
            // Children see how much of the tab row still covers the top. For example, a 120 px row
            // shifted by 40 px gives 80, and a shift of 150 px gives 0 instead of a negative
            // value.
            CompositionLocalProvider(LocalTabBarBottom provides (tabRowHeightPx - tabBarOffset).coerceAtLeast(0)) { HomeTabsContent(
                resolvedTabIndex,
                mutableFeedTabs,
                recommendItems,
                viewModel,
                refreshTrigger.intValue,
                channelStateMap,
                recommendFocusController,
                focusNavigator,
                recyclerPools,
                historyManager,
                tabRowHeightPx,
                isTabBarCollapsing,
                tabLoader,
                { tab: FeedTab ->
                    // The tab's header comes back and focus goes up to the tab bar.
                    tabLoader.stateFor(tab).reset()
                    focusNavigator.showBackToTopFromTab(tab)
                },
                TabSwitchCallback(resolvedTabIndex, historyManager, tabLoader, focusNavigator, onTabSelected, 0),
                onVideoClick,
                onLiveClick,
                onBackDispatch,
                onTabBarToPager,
                onPagerToTabBar,
                onOpenSettings,
                onEnterDetail,
                onToggleTopBarDebug,
                initialFocusIndex
            ) }
        }
        // The row is left out entirely when it is neither collapsible nor shown, which also stops
        // its size from being measured.
        if (showTabRow) {
            HomeTabRow(
                tabs = mutableFeedTabs,
                selectedTab = resolvedTabIndex,
                isTopBarVisible = isTopBarVisible,
                focusNavigator = focusNavigator,
                onTabClick = TabSwitchCallback(resolvedTabIndex, historyManager, tabLoader, focusNavigator, onTabSelected, 1),
                onTabReselect = TopBarTabSelector(viewModel, refreshTrigger),
                onTabBarFocused = { focusNavigator.setScene(Scene.BackToTopBar) },
                requestFocus = requestTabBarFocus,
                // With "update content on tab focus" on, moving along the tab bar switches tabs.
                updateContentOnFocus = settings.refreshEnabled,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .zIndex(2f)
                    .onSizeChanged { tabRowHeight.intValue = it.height }
                    .graphicsLayer {
                        // A hidden collapsible row moves up by its full height, and a visible one
                        // moves up by the current offset. A non-collapsible row stays in place,
                        // because its space comes from the content padding.
                        translationY = when {
                            hasCollapsibleTabBar && !tabBarVisible -> -tabRowHeightPx.toFloat()
                            hasCollapsibleTabBar -> -tabBarOffset.toFloat()
                            else -> 0f
                        }
                        // Hiding the row uses alpha, so it stays in composition and keeps its
                        // measured size.
                        alpha = if (tabBarVisible || isTabBarShown) 1f else 0f
                    }
            )
        }
    }
}

/** 切换到 [to] 分区；[resetFocus] 为 true 时焦点回到分区栏上的目标分区 */
fun navigateTo(
    from: FeedTab,
    historyManager: TabHistoryManager,
    tabLoader: TabStateStore,
    focusNavigator: FocusNavigator,
    onTabSelected: (FeedTab) -> Unit,
    to: FeedTab,
    reason: Scene,
    resetFocus: Boolean
) {
    // Scene state is captured before history and tab state change. The caller's onTabSelected runs
    // last, after all navigator state for the new tab is set.
    val enterReasonState = focusNavigator.scene
    historyManager.selectTab(to)
    tabLoader.stateFor(to).reset()
    // The reset path clears pending focus and the revealed flag before moving focus
    // to the tab bar. The new focus request is set last, pointing at the target tab.
    if (resetFocus) {
        enterReasonState.value = reason
        focusNavigator.pendingRequest = null
        focusNavigator.setOverlayVisible(false)
        focusNavigator.setPending(FocusTopBarTab(to))
    } else {
        // Without a reset, a move back to the tab bar keeps any pending request, and every other
        // reason drops it.
        enterReasonState.value = reason
        if (reason != Scene.BackToTopBar) {
            focusNavigator.pendingRequest = null
        }
    }
    onTabSelected(to)
}

/** 首页分区栏，整行铺满并套用首页边距 */
@Composable
fun HomeTabRow(
    tabs: List<FeedTab>,
    selectedTab: FeedTab,
    isTopBarVisible: Boolean,
    focusNavigator: FocusNavigator,
    onTabClick: (FeedTab) -> Unit,
    onTabReselect: (FeedTab) -> Unit,
    onTabBarFocused: () -> Unit,
    requestFocus: Boolean,
    updateContentOnFocus: Boolean,
    modifier: Modifier
) {
    // The row's outer padding uses the home horizontal margin on both sides, the header row height
    // on top and the tab height at the bottom.
    val horizontalPadding = HomeDimens.homeHorizontalPadding
    HomeTabBar(
        tabs,
        selectedTab,
        onTabClick,
        onTabReselect,
        isTopBarVisible,
        onTabBarFocused,
        requestFocus,
        focusNavigator,
        updateContentOnFocus,
        modifier.fillMaxWidth(1.0f).padding(
            horizontalPadding,
            HomeDimens.homeHeaderRowHeight,
            horizontalPadding,
            HomeDimens.homeTabHeight
        )
    )
}

/**
 * This effect only writes trace events and loads nothing. It logs again whenever the tab, the
 * refresh setting or the emptiness of the recommend list changes.
 */
@Composable
fun RecommendRefreshEffect(tab: FeedTab, isRecommendEmpty: Boolean, viewModel: HomeViewModel) {
    val settings = viewModel.settings.collectAsState()
    LaunchedEffect(tab, settings.value.refreshEnabled, isRecommendEmpty) {
        MotionTiming.traceEvent(
            "border_debug",
            "RecommendRefreshEffect: tab=$tab empty=$isRecommendEmpty refresh=${settings.value.refreshEnabled}"
        )
    }
}

/** 首页按键分发入口 */
@Composable
fun HomeKeyEventHost(focusNavigator: FocusNavigator) {
    // The current Android view is the one that plays the haptic feedback for keys nothing else
    // handled.
    val view = LocalView.current
    // Haptic feedback fires on the key down and key up of any key nothing on screen handled,
    // whatever the key code. Such a key also retries the navigator's waiting focus request.
    KeyEventInterceptor(
        "home",
        onKeyDown = { _: Int -> view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP) },
        onKeyUp = { _: Int -> view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_RELEASE) },
        onKeyEvent = { focusNavigator.resolvePending() }
    )
}
