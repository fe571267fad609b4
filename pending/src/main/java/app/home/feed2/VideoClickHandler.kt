/*
 * Handles a card selection in stages, and each stage can end the call. players.selectPosition must
 * return true, auto-play must be on, and the click must not repeat the previous key within 500 ms.
 * Only then are the pending tab focus and the row and video callbacks run. The callbacks are read
 * from MutableState on each call, so replacing them takes effect on the next click.
 */
package app.home.feed2

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.tabs.FeedTab
import focus.FocusCoordinator

/**
 * Video card click handler. Selects the clicked position and, while auto-play is on,
 * schedules a prefetch around it. Unless the same card was clicked again within 500 ms,
 * it then applies the pending tab focus and reports the clicked row and video.
 */
class VideoClickHandler(
    private val players: FocusCoordinator,
    private val controller: FocusController,
    private val videoShowHolder: ViewHolderRef,
    private val lastKeyRef: CacheKeyStamp,
    private val autoPlayEnabled: MutableState<Boolean>,
    private val scheduler: RecyclerPrefetcher,
    private val lastGridWidthPx: MutableState<Int>,
    private val pendingVideoFocusTab: MutableState<FeedTab?>,
    private val playerUiState: MutableState<FocusCoordinatorState?>,
    private val pendingFocusRequest: MutableState<TabFocusRequest>,
    private val onRowFocused: MutableState<(Int) -> Unit>,
    private val onVideoFocused: MutableState<(Any?, String) -> Unit>,
) : (HomeRecommendVideoCardItem, Int) -> Unit {
    override fun invoke(
        itemData: HomeRecommendVideoCardItem,
        itemIndex: Int,
    ) {
        val itemKey = itemData.key
        // Re-selecting a position for which selectPosition returns false ends here, before any
        // focus, prefetch or timestamp change.
        val selectionChanged = players.selectPosition(itemIndex)
        if (!selectionChanged) return

        controller.setFocusedItem(itemIndex, itemKey)
        if (autoPlayEnabled.value) {
            val followHolder = videoShowHolder.holder
            if (followHolder != null) {
                val columns = maxOf(lastGridWidthPx.value, 1)
                scheduler.schedulePrefetch(
                    listView = followHolder,
                    lastVisible = itemIndex,
                    spanCount = columns,
                    prefetchCount = 2,
                )
            }
        }

        if (!autoPlayEnabled.value) return

        val now = SystemClock.uptimeMillis()
        // For example, the same key at 1000 ms and again at 1400 ms counts as a repeat. The stamp
        // is still updated, so a run of quick repeats stays suppressed.
        val isDoubleTap =
            itemKey == lastKeyRef.key &&
                now - lastKeyRef.timestamp <= 500L
        lastKeyRef.key = itemKey
        lastKeyRef.timestamp = now
        if (isDoubleTap) return

        val focusTab = pendingVideoFocusTab.value
        if (focusTab != null) {
            playerUiState.value?.applyPendingTab(focusTab, pendingFocusRequest.value)
        }
        playerUiState.value?.resolvePending()
        // The row is the index divided by the column count, which is clamped to at least 1: index
        // 9 with 4 columns gives row 2.
        onRowFocused.value.invoke(itemIndex / maxOf(lastGridWidthPx.value, 1))
        onVideoFocused.value.invoke(itemData.video, itemKey)
    }

}
