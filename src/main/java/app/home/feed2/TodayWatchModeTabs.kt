package app.home.feed2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.dalnedex.app.ui.home.TodayWatchMode

/**
 * The Today Watch mode row. Clicking a mode activates it; a mode taking focus while the tab is
 * [active] shows the collapsing header again and reports content row 0. The first of
 * [focusRequesters] sits on the selected mode, so restoring focus lands there.
 */
@Composable
internal fun TodayWatchModeTabs(
    labels: List<String>,
    selectedIndex: Int,
    modes: List<TodayWatchMode>,
    onModeActivated: (TodayWatchMode) -> Unit,
    active: Boolean,
    historyEntry: ResettableCounters,
    onContentRowFocused: (Int) -> Unit,
    focusRequesters: List<FocusRequester>,
    navigator: FocusNavigator
) {
    val selectMode = remember(modes, onModeActivated) { ModeSelectionCallback(modes, onModeActivated, 0) }
    val onFocus: (Int) -> Unit = remember(active, historyEntry, onContentRowFocused) {
        { _ ->
            if (active) {
                historyEntry.reset()
                onContentRowFocused(0)
            }
        }
    }
    val chipRequesters = remember(labels.size, selectedIndex, focusRequesters) {
        List(labels.size) { index ->
            if (index == selectedIndex) focusRequesters.firstOrNull() ?: FocusRequester() else FocusRequester()
        }
    }
    CategoryTabRow(
        labels,
        selectedIndex,
        { index -> selectMode.invoke(index) },
        Modifier.fillMaxWidth().padding(bottom = 14.dp),
        onFocus,
        chipRequesters
    ) {
        // Up from a mode brings the header back and focus goes up to the tab bar.
        historyEntry.reset()
        navigator.showBackToTopFromTab(navigator.getCurrentTab())
    }
}
