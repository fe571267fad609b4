package app.home.feed2

import app.tabs.FeedTab as AppTopLevelTab

/**
 * 页面焦点配置注册表。
 */
internal object HomeTabConfigs {
    /**
     * Entry order ContentTabs then Grid. Retries try the reverse order, Grid first.
     */
    val allTabs = listOf(
        Region2.Grid,
        Region2.ProfileContent,
        Region2.DynamicFollowUpdates,
        Region2.DynamicLiveUsers,
        Region2.ContentTabs,
    )
    private val sidebarTabs = listOf(Region2.ContentTabs, Region2.Grid)
    private val bottomTabs = listOf(Region2.Grid, Region2.ContentTabs)

    /**
     * Tabs missing from this map get null from configFor. TODAY_WATCH, POPULAR and LIVE share the
     * default rule.
     */
    val tabConfigs: Map<AppTopLevelTab, HomeFocusRule> = mapOf(
        AppTopLevelTab.RECOMMEND to HomeFocusRule(
            entryPriority = listOf(Region2.Grid),
        ),
        AppTopLevelTab.SEARCH to HomeFocusRule(
            entryPriority = listOf(Region2.SearchInput, Region2.SearchCategory, Region2.Grid),
        ),
        AppTopLevelTab.TODAY_WATCH to defaultConfig(),
        AppTopLevelTab.POPULAR to defaultConfig(),
        AppTopLevelTab.LIVE to defaultConfig(),
        AppTopLevelTab.DYNAMIC to HomeFocusRule(
            entryPriority = listOf(
                Region2.DynamicLiveUsers,
                Region2.DynamicFollowUpdates,
                Region2.Grid,
            ),
            topEdgePriority = listOf(Region2.DynamicFollowUpdates, Region2.DynamicLiveUsers),
        ),
        AppTopLevelTab.WATCH_LATER to HomeFocusRule(
            entryPriority = listOf(Region2.Grid),
        ),
        AppTopLevelTab.PROFILE to HomeFocusRule(
            entryPriority = listOf(Region2.ProfileSidebar, Region2.ProfileContent),
        ),
    )

    /**
     * Returns null for any tab without an entry, so callers must handle a missing rule.
     */
    fun configFor(tab: AppTopLevelTab): HomeFocusRule? = tabConfigs[tab]

    /**
     * At the top edge this rule offers ContentTabs only.
     */
    private fun defaultConfig() = HomeFocusRule(
        entryPriority = sidebarTabs,
        gridRememberedEntryPriority = bottomTabs,
        topEdgePriority = listOf(Region2.ContentTabs),
    )
}
