package app.list.focus

import androidx.compose.runtime.MutableState
import app.home.feed2.FocusHandle
import app.home.feed2.Region2
import focus.FocusRegistration
import app.tabs.FeedTab
import app.home.feed2.FocusNavigator
import app.home.feed2.ResettableCounters

/**
 * The search category row's focus callback (kind 0): given the row's focus handle, it registers
 * the handle as the tab's SearchCategory region while the tab is selected, and returns the
 * registration (null when nothing was registered). The header state and the two focus-index
 * states are the caller's; registering needs none of them.
 */
internal class SearchFocusCallback(
    headerState: ResettableCounters,
    focusedItemState: MutableState<*>,
    restoreState: MutableState<*>,
    private val isTabSelected: Boolean,
    private val tab: FeedTab?,
    private val focusCoordinator: FocusNavigator,
    kind: Int,
) : (FocusHandle) -> FocusRegistration? {
    override fun invoke(handle: FocusHandle): FocusRegistration? {
        if (!isTabSelected || tab == null) return null
        return focusCoordinator.registerRegion(tab, Region2.SearchCategory, handle)
    }
}
