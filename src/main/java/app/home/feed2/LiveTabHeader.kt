/*
 * Feeds the shared category row from LiveUiState: area labels in list order, the selected index,
 * and whether rooms are shown, which lets down leave the row.
 */
package app.home.feed2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/** The Live tab's area row, over LiveUiState's categories. */
@Composable
internal fun LiveTabHeader(
    viewModel: LiveTabViewModel,
    expanded: Boolean,
    counters: ResettableCounters,
    onSelect: (Int) -> Unit,
    items: List<FocusRequester>,
    navigator: FocusNavigator,
    uiState: LiveUiState
) {
    // Keyed on the view model, so recompositions keep one callback.
    val selectCategory: (Int) -> Unit = remember(viewModel) { viewModel::selectCategory }
    CategoryTabHeader(uiState.categories.map { it.label }, uiState.selectedCategoryIndex, selectCategory, expanded, counters, onSelect, items, navigator, uiState.liveRooms.isNotEmpty())
}
