package app.home.feed2

import app.tabs.FeedTab

class TabStateStore {
    private val tabStates = mutableMapOf<FeedTab, HistoryEntry>()

    /**
     * The first request creates and stores an entry, so a tab always gets the same HistoryEntry.
     * Entries are never removed.
     */
    fun stateFor(tab: FeedTab): HistoryEntry {
        return tabStates.getOrPut(tab) { HistoryEntry() }
    }
}
