/*
 * Maps each feed tab to a HomeFocusRule whose ordered region lists choose where focus lands on
 * entry, on a remembered grid return and at the top edge. TODAY_WATCH, POPULAR and LIVE share the
 * default rule, and configFor returns null for any tab not in the map.
 */
package app.home.feed2

import app.tabs.FeedTab

/**
 * 页面焦点配置注册表。
 */
internal object HomeTabConfigs {
    val allTabs = listOf(
        Region2.Grid,
        Region2.ProfileContent,
        Region2.DynamicFollowUpdates,
        Region2.DynamicLiveUsers,
        Region2.ContentTabs,
    )
    /**
     * Keep these above tabConfigs: object properties initialize top-down, and defaultConfig reads
     * them while tabConfigs is built.
     */
    private val sidebarTabs = listOf(Region2.ContentTabs, Region2.Grid)
    private val bottomTabs = listOf(Region2.Grid, Region2.ContentTabs)

    /**
     * Earlier regions win, e.g. DYNAMIC tries DynamicLiveUsers, then DynamicFollowUpdates, then
     * Grid.
     */
    val tabConfigs: Map<FeedTab, HomeFocusRule> = mapOf(
        FeedTab.RECOMMEND to HomeFocusRule(
            entryPriority = listOf(Region2.Grid),
        ),
        FeedTab.SEARCH to HomeFocusRule(
            entryPriority = listOf(Region2.SearchInput, Region2.SearchCategory, Region2.Grid),
        ),
        FeedTab.TODAY_WATCH to defaultConfig(),
        FeedTab.POPULAR to defaultConfig(),
        FeedTab.LIVE to defaultConfig(),
        FeedTab.DYNAMIC to HomeFocusRule(
            entryPriority = listOf(
                Region2.DynamicLiveUsers,
                Region2.DynamicFollowUpdates,
                Region2.Grid,
            ),
            topEdgePriority = listOf(Region2.DynamicFollowUpdates, Region2.DynamicLiveUsers),
        ),
        FeedTab.WATCH_LATER to HomeFocusRule(
            entryPriority = listOf(Region2.Grid),
        ),
        FeedTab.PROFILE to HomeFocusRule(
            entryPriority = listOf(Region2.ProfileSidebar, Region2.ProfileContent),
        ),
    )

    fun configFor(tab: FeedTab): HomeFocusRule? = tabConfigs[tab]

    private fun defaultConfig() = HomeFocusRule(
        entryPriority = sidebarTabs,
        gridRememberedEntryPriority = bottomTabs,
        topEdgePriority = listOf(Region2.ContentTabs),
    )
}
