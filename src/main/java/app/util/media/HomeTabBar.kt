package app.util.media

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Tab
import androidx.tv.material3.TabRowScope
import androidx.tv.material3.Text
import app.home.feed2.FocusNavigator
import app.home.feed2.TabBarFocusBinding
import app.tabs.FeedTab

/**
 * The home top tab bar. It is the navigator's tab source, so focus requests for the bar land on
 * the selected tab. Clicking the selected tab again reselects it; any other tab is switched to.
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
    onTabFocused: (FeedTab) -> Unit,
    modifier: Modifier
) {
    val binding = remember(focusNavigator) { TabBarFocusBinding() }
    binding.selectedTab = selectedTab
    DisposableEffect(focusNavigator, binding) {
        focusNavigator.tabSource = binding
        onDispose {
            binding.tabsReady.value = false
            if (focusNavigator.tabSource === binding) focusNavigator.tabSource = null
        }
    }
    // Once the tabs are laid out, a focus request waiting for the bar can be served.
    LaunchedEffect(binding, tabs, requestFocus) {
        binding.tabsReady.value = true
        if (requestFocus) focusNavigator.resolvePending()
    }
    val scope = remember { object : TabRowScope {} }
    val hadFocus = remember { booleanArrayOf(false) }
    Row(
        modifier
            .alpha(if (isTopBarVisible) 1f else 0f)
            .onFocusChanged { state ->
                if (state.hasFocus && !hadFocus[0]) onTabBarFocused()
                hadFocus[0] = state.hasFocus
            }
            // Down enters the selected tab's content through the regions it registered with the
            // navigator, in the tab's entry order; the content lies under the bar, so a plain
            // focus search finds nothing below.
            .onPreviewKeyEvent { event ->
                event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown &&
                    focusNavigator.resolveFocusForTab(selectedTab).isSuccess()
            }
            .focusGroup(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (tab in tabs) {
            val requester = remember(tab) { FocusRequester() }
            DisposableEffect(binding, tab, requester) {
                binding.requesters[tab] = requester
                onDispose { binding.requesters.remove(tab) }
            }
            with(scope) {
                Tab(
                    selected = tab == selectedTab,
                    onFocus = { onTabFocused(tab) },
                    modifier = Modifier.focusRequester(requester),
                    onClick = { if (tab == selectedTab) onTabReselect(tab) else onTabClick(tab) }
                ) {
                    Text(tab.label, modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp))
                }
            }
        }
    }
}
