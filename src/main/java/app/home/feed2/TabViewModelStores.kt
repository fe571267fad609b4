package app.home.feed2

import androidx.lifecycle.ViewModelStore
import app.tabs.FeedTab

/** The ViewModelStore each hosted home tab keeps, and the tabs from least to most recently hosted. */
class TabViewModelStores {
    val stores = LinkedHashMap<FeedTab, ViewModelStore>()
    val recentTabs = ArrayDeque<FeedTab>()
}
