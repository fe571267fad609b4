package app.home.feed2

import app.tabs.FeedTab

/**
 * Keeps the tabs that are not contained in [visitedSet]; every kind behaves the same.
 */
class TabFilterPredicate(
    private val kind: Int,
    private val visitedSet: Set<FeedTab>,
) : Function1<FeedTab, Boolean> {
    /**
     * An empty visitedSet keeps every tab.
     */
    override fun invoke(tab: FeedTab): Boolean {
        return !visitedSet.contains(tab)
    }
}
