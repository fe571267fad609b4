// Stand-in for androidx.tv:tv-material, which no registry here serves: only the members this app calls.
package androidx.tv.material3

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A row of tabs that scrolls sideways when they do not fit. The tabs are the [tabs] lambda's Tab
 * calls; [selectedTabIndex] is the selected one.
 */
@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    tabs: @Composable TabRowScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .background(containerColor)
            .horizontalScroll(rememberScrollState())
            .selectableGroup(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TabRowScopeImpl.tabs()
    }
}

private object TabRowScopeImpl : TabRowScope
