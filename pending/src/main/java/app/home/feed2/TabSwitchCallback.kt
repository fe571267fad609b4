package app.home.feed2

import app.tabs.FeedTab

/**
 * Adapts navigateTo to a (FeedTab) -> Unit callback; any nonzero variant keeps the top bar
 * visible.
 */
class TabSwitchCallback(private val tab: FeedTab, private val host: TabHistoryManager, private val focusHelper: TabStateStore, private val sceneState: FocusNavigator, private val onSwitch: (ContentScope) -> Unit, private val variant: Int) : (FeedTab) -> Unit {
    override fun invoke(targetTab: FeedTab) {
        navigateTo(
            tab = this.tab, host = this.host, focusHelper = this.focusHelper, sceneState = this.sceneState,
            onSwitch = this.onSwitch, targetTab = targetTab, reason = Scene.TabSwitch,
            keepTopBarVisible = variant != 0
        )
    }
}
