package app.home.feed2

import app.tabs.FeedTab

class TabStateStore {
    private val tabStates = mutableMapOf<FeedTab, ResettableCounters>()

    /**
     * The first request creates and stores an entry, so a tab always gets the same ResettableCounters.
     * Entries are never removed.
     */
    fun stateFor(tab: FeedTab): ResettableCounters {
        return tabStates.getOrPut(tab) { ResettableCounters() }
    }
}
