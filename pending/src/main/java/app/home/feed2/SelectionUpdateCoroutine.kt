/*
 * Two suspend helpers that run when the home feed's selected tab or selected row changes.
 * selectFeedTab loads the tab's stored state unless the change comes from history, then makes the
 * tab current in the focus navigator and the view model. It then moves the tab to the end of the
 * recent-tab order, evicts cached ViewModelStores by the eviction policy and cancels the timer
 * job. For Today Watch it ends by starting an auto-switch when one is pending or the plan is
 * empty. updateSelection clears the tracked index and shows or hides the header.
 */
package app.home.feed2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelStore
import app.tabs.FeedTab
import paging.Pager

internal suspend fun selectFeedTab(
    loadFromHistory: Boolean,
    tab: FeedTab,
    tabStore: TabStateStore,
    focusNavigator: FocusNavigator,
    viewModel: HomeViewModel
) {
    if (!loadFromHistory) {
        tabStore.stateFor(tab).load()
    }
    if (focusNavigator.currentTab.value != tab) {
        focusNavigator.currentTab.value = tab
    }
    val pending = focusNavigator.pendingRequest
    // A pending grid request is dropped for a tab with no entry in tabConfigs, before
    // resolvePending can act on it.
    if (!HomeTabConfigs.tabConfigs.containsKey(tab) && pending == GridRequest) {
        focusNavigator.pendingRequest = null
    }
    focusNavigator.resolvePending()
    viewModel.currentTab = tab

    val store = viewModel.tabStores
    val cache = store.stores as LinkedHashMap<FeedTab, ViewModelStore>
    val order = store.recentTabs as ArrayDeque<FeedTab>
    // Remove then addLast leaves the tab once, as the most recent entry.
    order.remove(tab)
    order.addLast(tab)
    store.getRandomInt()
    // Tabs outside this set lose their cached state.
    val keep: Set<FeedTab> = when (store.evictionPolicy as EvictionPolicy) {
        // KeepAllTabs keeps every cached key, so the loop below removes nothing, while
        // KeepCurrentTab clears every other tab's store.
        KeepAllTabs -> cache.keys
        KeepCurrentTab -> setOf(tab)
    }
    val entries = cache.entries.iterator()
    while (entries.hasNext()) {
        val entry = entries.next()
        if (!keep.contains(entry.key)) {
            // Each store is cleared before its entry is removed through the iterator, so its
            // ViewModels are released.
            entry.value.clear()
            entries.remove()
        }
    }
    order.removeAll { !keep.contains(it) }
    viewModel.timerJob?.cancel()
    viewModel.timerJob = null
    if (tab != FeedTab.TODAY_WATCH) return
    val modeState = viewModel.modeState.value
    val shouldRefresh =
        modeState.enabled &&
            !modeState.isLoading &&
            modeState.plan.entryByBvid.isEmpty() &&
            (viewModel.configHolder.cache as Pager<*, *>).items.toList().isNotEmpty()
    val wasPending = viewModel.autoSwitchPending
    if (!wasPending && !shouldRefresh) return
    viewModel.autoSwitchPending = false
    // wasPending is passed as the refill flag, so a switch deferred while the tab was hidden
    // refills, while an empty-plan refresh passes false.
    viewModel.updateAutoSwitch(wasPending)
}

internal suspend fun updateSelection(
    loadFromHistory: Boolean,
    selectedIndex: Int?,
    lastSelectionIndex: IntChangeTracker,
    focusController: RecyclerFocusController,
    headerVisible: MutableState<Boolean>
) {
    lastSelectionIndex.value = null
    if (selectedIndex == null) {
        headerVisible.value = false
        return
    }
    // This is read before the header is set visible, so the reset happens when restoring from
    // history or when the header was already showing, but not when it first appears.
    val shouldReset = loadFromHistory || headerVisible.value
    headerVisible.value = true
    if (shouldReset) {
        focusController.requestFocusReset()
    }
}
