/*
 * Turns navigateTo into a (FeedTab) -> Unit callback with the source tab and collaborators fixed,
 * marking each switch as Scene.TabSwitch.
 */
package app.home.feed2

import app.tabs.FeedTab

class TabSwitchCallback(private val tab: FeedTab, private val host: TabHistoryManager, private val focusHelper: TabStateStore, private val sceneState: FocusNavigator, private val onSwitch: (FeedTab) -> Unit, private val variant: Int) : (FeedTab) -> Unit {
    override fun invoke(targetTab: FeedTab) {
        // resetFocus is true for any variant other than 0.
        navigateTo(
            from = this.tab, historyManager = this.host, tabLoader = this.focusHelper, focusNavigator = this.sceneState,
            onTabSelected = this.onSwitch, to = targetTab, reason = Scene.TabSwitch,
            resetFocus = variant != 0
        )
    }
}
