@file:JvmName("SearchScreens")

package app.search2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import androidx.compose.ui.unit.dp
import app.home.feed2.FocusNavigator
import app.home.feed2.Region2
import app.home.feed2.ResettableCounters
import app.list.focus.SearchUiState
import app.tabs.FeedTab
import com.dalnedex.app.data.model.response.SearchType

/**
 * The search types to choose from, one button each (视频, UP主). The current type is drawn
 * filled; pressing another one hands it to [onTypeChange].
 */
@Composable
fun CategoryRow(
    currentType: SearchType,
    onTypeChange: (SearchType) -> Unit,
    categories: List<SearchType>,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        for (type in categories) {
            val current = type == currentType
            Button(
                onClick = { if (!current) onTypeChange(type) },
                colors = ButtonDefaults.colors(
                    containerColor = if (current) Color(0xFFFB7299) else Color.White.copy(alpha = 0.08f),
                    contentColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black,
                )
            ) {
                Text(
                    when (type) {
                        SearchType.VIDEO -> "\u89c6\u9891"
                        SearchType.UP -> "UP\u4e3b"
                    }
                )
            }
        }
    }
}

/**
 * Moves focus to the search tab's category row (its SearchCategory region) while the tab is
 * selected, its screen visible and the row has choices. Returns whether the row took focus. The
 * header state, the full category list and the screen state are the caller's; the row's own focus
 * needs none of them.
 */
fun requestSearchCategoryFocus(
    isTabSelected: Boolean,
    isScreenVisible: Boolean,
    headerState: ResettableCounters,
    categories: List<SearchType>,
    visibleCategories: List<SearchType>,
    uiState: State<SearchUiState>,
    tab: FeedTab?,
    focusCoordinator: FocusNavigator,
): Boolean {
    if (!isTabSelected || !isScreenVisible || tab == null || visibleCategories.isEmpty()) return false
    return focusCoordinator.tryFocusRegion(tab, Region2.SearchCategory, null).isSuccess()
}

/**
 * Moves focus to the search tab's query row (its SearchInput region) when [expanded] is true.
 * Returns whether the row took focus. As for the category row, the header state and the field's
 * requester are the caller's; the region's own focus needs neither.
 */
fun requestSearchInputFocus(
    expanded: Boolean,
    headerState: ResettableCounters,
    focusRequester: FocusRequester,
    tab: FeedTab,
    focusCoordinator: FocusNavigator,
): Boolean {
    if (!expanded) return false
    return focusCoordinator.tryFocusRegion(tab, Region2.SearchInput, null).isSuccess()
}
