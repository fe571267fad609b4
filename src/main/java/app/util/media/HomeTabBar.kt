package app.util.media

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.RecyclerView
import app.home.feed2.FocusNavigator
import app.tabs.ContextMenuFocusController
import app.tabs.ContextMenuViewFactory
import app.tabs.FeedTab
import app.tabs.FocusStateBinding
import app.tabs.TabAdapter

/**
 * The home top tab bar: the RecyclerView tab strip ([TabAdapter]) built by [ContextMenuViewFactory].
 * Its [FocusStateBinding] is the navigator's tab source, so focus requests for the bar land on the
 * selected tab. Clicking the selected tab again reselects it; clicking any other tab switches to
 * it, as does focusing it by left/right while [updateContentOnFocus] is on.
 */
@Composable
fun HomeTabBar(
    tabs: List<FeedTab>,
    selectedTab: FeedTab,
    onTabClick: (FeedTab) -> Unit,
    onTabReselect: (FeedTab) -> Unit,
    isTopBarVisible: Boolean,
    onTabBarFocused: () -> Unit,
    requestFocus: Boolean,
    focusNavigator: FocusNavigator,
    updateContentOnFocus: Boolean,
    modifier: Modifier
) {
    val controller = remember { ContextMenuFocusController() }
    val tabsReady = remember { mutableStateOf(false) }
    val tabState = remember { mutableStateOf(selectedTab) }
    tabState.value = selectedTab
    val binding = remember(focusNavigator, controller) { FocusStateBinding(controller, tabsReady, tabState) }
    DisposableEffect(focusNavigator, binding) {
        focusNavigator.tabSource = binding
        onDispose {
            tabsReady.value = false
            if (focusNavigator.tabSource === binding) focusNavigator.tabSource = null
        }
    }
    DisposableEffect(controller) { ContextMenuViewFactory(controller, 0).invoke(this) as DisposableEffectResult }
    // Once the tabs are handed to the strip, a focus request waiting for the bar can be served.
    LaunchedEffect(binding, tabs, requestFocus) {
        tabsReady.value = true
        if (requestFocus) focusNavigator.resolvePending()
    }
    val factory = remember(controller) { ContextMenuViewFactory(controller, 1) }
    val hadFocus = remember { booleanArrayOf(false) }
    AndroidView(
        factory = { context -> factory.invoke(context) as View },
        modifier = modifier
            .alpha(if (isTopBarVisible) 1f else 0f)
            .onFocusChanged { state -> if (!state.hasFocus) hadFocus[0] = false },
        update = { container ->
            val adapter = ((container as ViewGroup).getChildAt(0) as RecyclerView).adapter as TabAdapter
            if (adapter.tabs != tabs) {
                adapter.tabs.clear()
                adapter.tabs.addAll(tabs)
                adapter.notifyDataSetChanged()
            }
            if (adapter.selectedTab != selectedTab) {
                val previous = adapter.selectedTab
                adapter.selectedTab = selectedTab
                adapter.notifyTabChanged(previous)
                adapter.notifyTabChanged(selectedTab)
            }
            adapter.notifyOnChange = updateContentOnFocus
            // A click on another tab, or a left/right focus move while notifyOnChange is on.
            adapter.onFocusChange = { tab -> onTabClick(tab as FeedTab) }
            // A click on the selected tab.
            adapter.onKey = { tab -> onTabReselect(tab as FeedTab) }
            // Down enters the selected tab's content through the regions it registered with the
            // navigator, the one focused last first, then the tab's entry order; the content lies
            // under the bar, so a plain focus search finds nothing below.
            adapter.onEnter = { focusNavigator.resolveFocusForTab(adapter.selectedTab ?: selectedTab).isSuccess() }
            // Every tab that gains focus reports it; only focus coming into the bar from outside
            // counts as the bar being focused.
            adapter.onCancel = { gained ->
                if (gained == true && !hadFocus[0]) {
                    hadFocus[0] = true
                    onTabBarFocused()
                }
            }
        }
    )
}
