package app.home.feed2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

/** The Popular tab's category row, over PopularUiState's categories. */
@Composable
internal fun PopularTabHeader(
    viewModel: ChannelViewModel,
    expanded: Boolean,
    counters: ResettableCounters,
    onSelect: (Int) -> Unit,
    items: List<FocusRequester>,
    navigator: FocusNavigator,
    uiState: PopularUiState
) {
    val selectCategory: (Int) -> Unit = remember(viewModel) { viewModel::selectChannel }
    CategoryTabHeader(uiState.categories.map { it.label }, uiState.selectedCategoryIndex, selectCategory, expanded, counters, onSelect, items, navigator, uiState.videos.isNotEmpty())
}

/**
 * A tab's category row. Labels keep the order of the categories, which lets the selected index
 * from the same state address them. A chip taking focus while the tab is [expanded] shows the
 * collapsing header again and reports content row 0. Up from a chip brings the header back and
 * focus goes up to the tab bar, as from a grid's top row; down stays on the row while the
 * category shows nothing ([hasContent] false).
 */
@Composable
internal fun CategoryTabHeader(
    labels: List<String>,
    selectedCategoryIndex: Int,
    selectCategory: (Int) -> Unit,
    expanded: Boolean,
    counters: ResettableCounters,
    onSelect: (Int) -> Unit,
    items: List<FocusRequester>,
    navigator: FocusNavigator,
    hasContent: Boolean
) {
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
        items,
        hasContent
    ) {
        counters.reset()
        navigator.showBackToTopFromTab(navigator.getCurrentTab())
    }
}
