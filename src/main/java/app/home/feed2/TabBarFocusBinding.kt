package app.home.feed2

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import app.tabs.FeedTab

/** The home tab bar as FocusNavigator's tab source: one FocusRequester per shown tab. */
class TabBarFocusBinding : FocusHandle {
    val tabsReady = mutableStateOf(false)
    val requesters = LinkedHashMap<FeedTab, FocusRequester>()
    var selectedTab: FeedTab? = null

    fun focusTab(tab: FeedTab): FocusResult {
        val requester = requesters[tab] ?: return FocusResult.Unavailable
        return if (requester.requestFocus()) FocusResult.Focused else FocusResult.Unavailable
    }

    override fun tryRequestFocus(): Boolean {
        val tab = selectedTab ?: return false
        return focusTab(tab) == FocusResult.Focused
    }
}
