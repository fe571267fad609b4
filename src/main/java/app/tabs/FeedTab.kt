package app.tabs

/**
 * The home screen's top-level tabs. Also spelled app.tabs.AppTopLevelTab and
 * com.dalnedex.app.ui.components.AppTopLevelTab in the callers' imports.
 */
enum class FeedTab(
    /** The tab's title, shown in the tab bar and the tab strip's cards. */
    val label: String,
) {
    RECOMMEND("\u63a8\u8350"),
    POPULAR("\u70ed\u95e8"),
    LIVE("\u76f4\u64ad"),
    DYNAMIC("\u52a8\u6001"),
    TODAY_WATCH("\u4eca\u65e5\u5fc5\u770b"),
    SEARCH("\u641c\u7d22"),
    PROFILE("\u6211\u7684"),
    WATCH_LATER("\u7a0d\u540e\u518d\u770b");

    companion object {
        /** The tabs in index order; TabSelector looks an index up here. */
        @JvmField
        val ALL: List<FeedTab> = entries.toList()

        /** The tab at index if supportedTabs holds it, else TabSelector's fallback. */
        fun fromIndex(index: Int, supportedTabs: List<FeedTab>): FeedTab = TabSelector.selectTab(index, supportedTabs)

        fun selectTab(index: Int, supportedTabs: List<FeedTab>): FeedTab = TabSelector.selectTab(index, supportedTabs)
    }
}
