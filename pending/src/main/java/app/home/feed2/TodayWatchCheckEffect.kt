/*
 * Two suspend helpers that run from frame-driven effects. refreshTodayWatchIfNeeded checks the
 * shouldAutoRefresh conditions, waits one frame with withFrameNanos, then checks again before
 * calling requestFocusReset, so a focus move made during that frame cancels the reset.
 * trySearchOnVisible also waits one frame before calling restoreFocus, then clears the about flag.
 */
package app.home.feed2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import app.tabs.FeedTab
import app.search2.restoreFocus
import androidx.compose.ui.focus.FocusRequester

/**
 * 仅当选中推荐 Tab、不是在恢复推荐 Tab 的状态、焦点不在内容区内、没有待恢复的焦点位置，
 * 且进入原因为 InitialEnter 时才自动重置焦点。
 */
private fun shouldAutoRefresh(
    enterReason: ScreenEntryReason,
    selectedTab: FeedTab,
    restoringState: Boolean,
    previousTab: FeedTab,
    focusNavigator: FocusNavigator,
    focusController: RecyclerFocusController
): Boolean {
    // Coming back to the recommend tab from saved state counts as a restore, not a fresh entry, so
    // it blocks the reset.
    val restoringRecommend = restoringState && previousTab == FeedTab.RECOMMEND
    val focusInContent = focusNavigator.focusState is FocusContent || focusController.hasFocusWithin()
    // -1 means no pending index; either a pending key or a pending index counts as pending focus.
    val hasPendingFocus = focusController.pendingFocusKey != null || focusController.pendingFocusIndex != -1
    return selectedTab == FeedTab.RECOMMEND &&
        !restoringRecommend &&
        !focusInContent &&
        !hasPendingFocus &&
        enterReason == ScreenEntryReason.InitialEnter
}

/**
 * 等待一帧后再次检查条件，仍满足时才请求焦点重置。
 */
internal suspend fun refreshTodayWatchIfNeeded(
    enabled: Boolean,
    focusController: RecyclerFocusController,
    enterReason: ScreenEntryReason,
    selectedTab: FeedTab,
    restoringState: Boolean,
    previousTab: FeedTab,
    focusNavigator: FocusNavigator
) {
    if (!enabled || !shouldAutoRefresh(enterReason, selectedTab, restoringState, previousTab, focusNavigator, focusController)) {
        return
    }
    withFrameNanos { }
    // After the frame, the re-check reads the navigator and controller state again; the enum and
    // boolean arguments stay as they were.
    if (shouldAutoRefresh(enterReason, selectedTab, restoringState, previousTab, focusNavigator, focusController)) {
        focusController.requestFocusReset()
    }
}

/**
 * 有待处理的请求时等待一帧，然后恢复焦点并清除请求标记。
 */
internal suspend fun trySearchOnVisible(
    settings: Boolean,
    trailer: Boolean,
    about: MutableState<Boolean>,
    playerPage: ResettableCounters,
    appStateHolder: FocusRequester,
    selectedTab: FeedTab,
    playerLifecycleOwner: FocusNavigator
) {
    if (about.value && settings && !trailer) {
        withFrameNanos { }
        restoreFocus(settings, playerPage, appStateHolder, selectedTab, playerLifecycleOwner)
        // The flag is cleared only after restoreFocus returns, so it stays set while the frame
        // wait is suspended.
        about.value = false
    }
}
