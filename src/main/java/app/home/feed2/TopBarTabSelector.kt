/*
 * Acts on a top-bar tab: RECOMMEND refreshes the view model, DYNAMIC increments selectedIndex, and
 * every other tab does nothing.
 */
package app.home.feed2

import androidx.compose.runtime.MutableIntState
import app.tabs.FeedTab

internal class TopBarTabSelector(
    private val viewModel: HomeViewModel,
    private val selectedIndex: MutableIntState,
) : (FeedTab) -> Unit {
    override fun invoke(tab: FeedTab) {
        when (tab) {
            FeedTab.RECOMMEND -> viewModel.refresh()
            FeedTab.DYNAMIC -> selectedIndex.intValue += 1
            else -> Unit
        }
    }
}
