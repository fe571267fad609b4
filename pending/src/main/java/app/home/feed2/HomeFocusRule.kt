package app.home.feed2

/**
 * Omitted priorities fall back: grid entry uses entryPriority, and restore uses every tab.
 */
data class HomeFocusRule(
    val entryPriority: List<FeedTabDefaults>,
    val gridRememberedEntryPriority: List<FeedTabDefaults> = entryPriority,
    val topEdgePriority: List<FeedTabDefaults> = emptyList(),
    val restorePriority: List<FeedTabDefaults> = HomeTabConfigs.allTabs,
    val rememberLastRegionOnEntry: Boolean = true,
    val keepTopBarVisibleWhileEnteringContent: Boolean = false,
)
