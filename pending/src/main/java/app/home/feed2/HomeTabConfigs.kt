package app.home.feed2

import app.tabs.FeedTab as AppTopLevelTab

/**
 * 页面焦点配置注册表。
 */
internal object HomeTabConfigs {
    /**
     * Entry order ContentTabs then Grid. Retries try the reverse order, Grid first.
     */
    private val allTabs = listOf(
        HomeFocusRegion.Grid,
        HomeFocusRegion.ProfileContent,
        HomeFocusRegion.DynamicFollowUpdates,
        HomeFocusRegion.DynamicLiveUsers,
        HomeFocusRegion.ContentTabs,
    )
    private val sidebarTabs = listOf(HomeFocusRegion.ContentTabs, HomeFocusRegion.Grid)
    private val bottomTabs = listOf(HomeFocusRegion.Grid, HomeFocusRegion.ContentTabs)

    /**
     * Tabs missing from this map get null from configFor. TODAY_WATCH, POPULAR and LIVE share the
     * default rule.
     */
    private val tabConfigs: Map<AppTopLevelTab, HomeFocusRule> = mapOf(
        AppTopLevelTab.RECOMMEND to HomeFocusRule(
            entryPriority = listOf(HomeFocusRegion.Grid),
        ),
        AppTopLevelTab.SEARCH to HomeFocusRule(
            entryPriority = listOf(HomeFocusRegion.SearchInput, HomeFocusRegion.SearchCategory, HomeFocusRegion.Grid),
        ),
        AppTopLevelTab.TODAY_WATCH to defaultConfig(),
        AppTopLevelTab.POPULAR to defaultConfig(),
        AppTopLevelTab.LIVE to defaultConfig(),
        AppTopLevelTab.DYNAMIC to HomeFocusRule(
            entryPriority = listOf(
                HomeFocusRegion.DynamicLiveUsers,
                HomeFocusRegion.DynamicFollowUpdates,
                HomeFocusRegion.Grid,
            ),
            topEdgePriority = listOf(HomeFocusRegion.DynamicFollowUpdates, HomeFocusRegion.DynamicLiveUsers),
        ),
        AppTopLevelTab.WATCH_LATER to HomeFocusRule(
            entryPriority = listOf(HomeFocusRegion.Grid),
        ),
        AppTopLevelTab.PROFILE to HomeFocusRule(
            entryPriority = listOf(HomeFocusRegion.ProfileSidebar, HomeFocusRegion.ProfileContent),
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
        retryPriority = bottomTabs,
        topEdgePriority = listOf(HomeFocusRegion.ContentTabs),
    )
}
