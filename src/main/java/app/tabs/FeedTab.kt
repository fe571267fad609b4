package app.tabs

/**
 * The home screen's top-level tabs. Also spelled app.tabs.AppTopLevelTab and
 * com.dalnedex.app.ui.components.AppTopLevelTab in the callers' imports.
 */
enum class FeedTab {
    RECOMMEND,
    POPULAR,
    LIVE,
    DYNAMIC,
    TODAY_WATCH,
    SEARCH,
    PROFILE,
    WATCH_LATER;

    companion object {
        /** The tabs in index order; TabSelector looks an index up here. */
        @JvmField
        val ALL: List<FeedTab> = entries.toList()

        /** The tab at index if supportedTabs holds it, else TabSelector's fallback. */
        fun fromIndex(index: Int, supportedTabs: List<FeedTab>): FeedTab = TabSelector.selectTab(index, supportedTabs)

        fun selectTab(index: Int, supportedTabs: List<FeedTab>): FeedTab = TabSelector.selectTab(index, supportedTabs)
    }
}
