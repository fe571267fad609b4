package app.home.feed2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

/**
 * The Live tab's area row, over LiveUiState's categories.
 * A chip taking focus while the tab is [expanded] shows the collapsing header again and reports
 * content row 0.
 */
@Composable
internal fun LiveTabHeader(
    viewModel: LiveTabViewModel,
    expanded: Boolean,
    counters: HistoryEntry,
    onSelect: (Int) -> Unit,
    items: List<FocusRequester>,
    navigator: FocusNavigator,
    uiState: LiveUiState
) {
    // Labels keep the order of categories, which lets selectedCategoryIndex from the same state
    // address them.
    val labels = uiState.categories.map { it.label }
    val selectedCategoryIndex = uiState.selectedCategoryIndex
    val selectCategory: (Int) -> Unit = remember(viewModel) { viewModel::selectCategory }
    val onToggle: (Int) -> Unit = remember(expanded, counters, onSelect) {
        { _ ->
            if (expanded) {
                counters.reset()
                onSelect(0)
            }
        }
    }
    CategoryTabRow(
        labels,
        selectedCategoryIndex,
        selectCategory,
        Modifier.fillMaxWidth().padding(bottom = 14.dp),
        onToggle,
        items
    )
}
