package app.home.feed2

import androidx.compose.runtime.MutableIntState
import app.tabs.FeedTab as AppTopLevelTab

internal class TopBarTabSelector(
    private val viewModel: HomeViewModel,
    private val selectedIndex: MutableIntState,
) : (AppTopLevelTab) -> Unit {
    /**
     * RECOMMEND shows the error state and DYNAMIC advances the index. Every other tab does
     * nothing.
     */
    override fun invoke(tab: AppTopLevelTab) {
        when (tab) {
            AppTopLevelTab.RECOMMEND -> viewModel.refresh()
            // This adds one on each call, so repeated DYNAMIC selections keep moving the index.
            AppTopLevelTab.DYNAMIC -> selectedIndex.intValue += 1
            else -> Unit
        }
    }
}
