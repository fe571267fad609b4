/*
 * Tracks the selected feed tab and a short history of recent tabs for the home screen. The history
 * is capped at four entries. historyList is the observable set of kept tabs, while historyStack
 * orders the same tabs from oldest to newest use so that the oldest ones are evicted first.
 * selectTab updates the current and previous tabs and the swipe direction. It then re-admits
 * protected tabs, prunes the rest, trims the list and bumps selectionVersion so observers
 * recompose. visibleTabs must be kept current by the owner, because selection and history only
 * accept visible tabs.
 */
package app.home.feed2

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.tabs.FeedTab

class TabHistoryManager(
    initialTab: FeedTab,
    private val pinnedTabs: Set<FeedTab>
) {

    /**
     * Adds a visible tab that is not yet kept, placing it at the newest end of the stack. Tabs
     * that are already kept are not reordered here.
     */
    fun keepInHistory(tab: FeedTab?) {
        if (tab == null || tab !in visibleTabs) return
        if (tab !in historyList) {
            historyList.add(tab)
            historyStack.remove(tab)
            historyStack.addLast(tab)
        }
    }

    /**
     * While this list is empty, selectTab accepts any tab. keepInHistory then accepts none.
     */
    var visibleTabs: List<FeedTab> = listOf(initialTab)

    val historyList = mutableStateListOf(initialTab)
    private val historyStack = ArrayDeque<FeedTab>().apply { addLast(initialTab) }

    val selectionVersion = mutableIntStateOf(0)
    private val currentTabState = mutableStateOf(initialTab)

    private val previousTabState = mutableStateOf<FeedTab?>(null)
    private val rememberedTab = mutableStateOf<FeedTab?>(null)

    /**
     * Holds 1 when the last change moved right in visibleTabs and -1 when it moved left. It starts
     * at 1.
     */
    private val directionState = mutableIntStateOf(1)

    private val previousTab: State<FeedTab?>
        get() = previousTabState

    val direction: State<Int>
        get() = directionState

    fun getCurrentTab(): FeedTab = currentTabState.value

    fun bumpVersion() {
        selectionVersion.intValue += 1
    }

    fun getRememberedTab(): FeedTab? = rememberedTab.value

    fun resetTabs() {
        // The version is bumped only if the history was something other than just the current tab.
        val changed = historyList.size != 1 || historyList.first() != getCurrentTab()
        historyList.clear()
        historyList.add(getCurrentTab())
        historyStack.clear()
        historyStack.addLast(getCurrentTab())
        previousTabState.value = null
        rememberedTab.value = null
        if (changed) {
            bumpVersion()
        }
    }

    fun selectTab(
        tab: FeedTab
    ) {
        if (tab !in visibleTabs && visibleTabs.isNotEmpty()) return

        val changed = tab != getCurrentTab()
        if (changed) {
            val oldIndex = visibleTabs.indexOf(getCurrentTab())
            val newIndex = visibleTabs.indexOf(tab)
            // If either tab is missing from visibleTabs, the direction keeps its previous value.
            if (oldIndex >= 0 && newIndex >= 0 && oldIndex != newIndex) {
                directionState.intValue = if (newIndex > oldIndex) 1 else -1
            }
            // The previous tab is recorded only if it is still visible, otherwise it is null.
            previousTabState.value = getCurrentTab().takeIf { it in visibleTabs }
            currentTabState.value = tab
        }

        keepInHistory(previousTab.value)
        keepInHistory(tab)
        keepInHistory(getRememberedTab())
        pinnedTabs.forEach { keepInHistory(it) }

        // On a real change, everything except the current, previous, remembered and visible pinned
        // tabs is dropped.
        if (changed) {
            val keep = mutableSetOf<FeedTab>()
            keep.add(getCurrentTab())
            previousTab.value?.let { keep.add(it) }
            getRememberedTab()?.let { keep.add(it) }
            pinnedTabs.forEach { if (it in visibleTabs) keep.add(it) }

            historyList.removeAll { it !in keep }
            historyStack.removeAll { it !in keep }
        }
        // The selected tab always moves to the newest end, even when it was already current.
        historyStack.remove(tab)
        historyStack.addLast(tab)
        trimHistory()
        bumpVersion()
    }

    fun trimHistory() {
        val retain = mutableSetOf<FeedTab>()
        retain.add(getCurrentTab())
        previousTab.value?.let { retain.add(it) }
        getRememberedTab()?.let { retain.add(it) }
        pinnedTabs.filterTo(retain) { it in visibleTabs }

        // Take five kept tabs A to E in stack order, with current E and previous D. A is evicted
        // and the loop stops at four. If only protected tabs remain, any tab other than the
        // current or remembered one can go. If none qualifies, the loop breaks.
        while (historyList.size > 4) {
            val victim = historyStack.firstOrNull { it !in retain }
                ?: historyStack.firstOrNull { it != getCurrentTab() && it != getRememberedTab() }
                ?: break

            historyStack.remove(victim)
            historyList.remove(victim)
        }
    }

    private var memoryTrimCallback: MemoryTrimCallback? = null

    /** Drops history and the shared card views when the system runs low on memory. */
    fun bindMemoryTrim(context: Context, pools: RecyclerPools) {
        // Any earlier callback is unregistered first, so repeated binds never leave two callbacks
        // registered.
        unbindMemoryTrim(context)
        val callback = MemoryTrimCallback(this, pools)
        // Registering on the application context ties the callback to the app rather than to one
        // screen.
        context.applicationContext.registerComponentCallbacks(callback)
        memoryTrimCallback = callback
    }

    fun unbindMemoryTrim(context: Context) {
        memoryTrimCallback?.let { context.applicationContext.unregisterComponentCallbacks(it) }
        memoryTrimCallback = null
    }
}
