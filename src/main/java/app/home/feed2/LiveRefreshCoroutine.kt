package app.home.feed2

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body run for a [LiveTabViewModel]. Kind 0 reloads the categories and then the
 * rooms of the first category; every other kind reloads the rooms of the selected category.
 */
class LiveRefreshCoroutine(
    private val viewModel: LiveTabViewModel,
    private val kind: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Categories load before the rooms, and rooms always start at category index 0.
        if (kind == 0) {
            viewModel.loadCategories()
            viewModel.loadRooms(0, forceRefresh = true)
        } else {
            // The selected index is read when the coroutine runs, not when it is constructed.
            val categoryIndex = viewModel.uiState.value.selectedCategoryIndex
            viewModel.loadRooms(categoryIndex, forceRefresh = true)
        }
    }
}
