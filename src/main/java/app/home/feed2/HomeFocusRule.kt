/*
 * Ordered Region2 lists and two flags for a tab's home focus. The grid entry order defaults to
 * entryPriority and the restore order to all tabs.
 */
package app.home.feed2

data class HomeFocusRule(
    val entryPriority: List<Region2>,
    val gridRememberedEntryPriority: List<Region2> = entryPriority,
    val topEdgePriority: List<Region2> = emptyList(),
    val restorePriority: List<Region2> = HomeTabConfigs.allTabs,
    val rememberLastRegionOnEntry: Boolean = true,
    val keepTopBarVisibleWhileEnteringContent: Boolean = false,
)
