package app.home.feed2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalnedex.app.data.model.response.LiveRoom
import com.dalnedex.app.data.repository.LiveRepository
import com.dalnedex.app.data.repository.getLiveRooms
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Live tab: the fixed area list of [CategoryTable] and the live rooms of the selected area,
 * page by page.
 */
class LiveTabViewModel : ViewModel() {
    val uiState = MutableStateFlow(
        LiveUiState(
            categories = emptyList(),
            selectedCategoryIndex = 0,
            liveRooms = emptyList(),
            isLoading = false,
            isError = false,
            errorMsg = null,
            hasMore = true,
        )
    )

    /** The next page of the selected area's rooms. */
    private var nextPage = 1
    private var loadJob: Job? = null

    init {
        viewModelScope.launch { LiveRefreshCoroutine(this@LiveTabViewModel, 0)(this) }
    }

    fun loadCategories() {
        uiState.update { it.copy(categories = CategoryTable.categories) }
    }

    /**
     * Loads the rooms of the area at [index]: from its first page when [forceRefresh], otherwise
     * the next page. A result that arrives after another area was selected is dropped.
     */
    suspend fun loadRooms(index: Int, forceRefresh: Boolean) {
        val category = uiState.value.categories.getOrNull(index) ?: return
        val page = if (forceRefresh) 1 else nextPage
        uiState.update { it.copy(isLoading = true, isError = false, errorMsg = null) }
        val result = LiveRepository.getLiveRooms(category.parentAreaId, page)
        if (uiState.value.selectedCategoryIndex != index) return
        result.onSuccess { rooms ->
            nextPage = page + 1
            uiState.update {
                it.copy(
                    liveRooms = if (page == 1) rooms else it.liveRooms + rooms.filter { room -> it.liveRooms.none { old -> old.roomid == room.roomid } },
                    isLoading = false,
                    hasMore = rooms.isNotEmpty(),
                )
            }
        }.onFailure { error ->
            uiState.update { it.copy(isLoading = false, isError = true, errorMsg = error.message ?: "\u672a\u77e5\u9519\u8bef") }
        }
    }

    suspend fun refresh(index: Int, forceRefresh: Boolean) {
        loadRooms(index, forceRefresh)
    }

    /** The next page of the selected area, unless a load is running or the last page was empty. */
    fun loadMore() {
        val state = uiState.value
        if (state.isLoading || !state.hasMore) return
        loadJob = viewModelScope.launch { ResetTimerEffect(this@LiveTabViewModel, state.selectedCategoryIndex)(state.selectedCategoryIndex) }
    }

    fun selectCategory(index: Int) {
        val state = uiState.value
        if (index == state.selectedCategoryIndex && state.liveRooms.isNotEmpty()) return
        uiState.update { it.copy(selectedCategoryIndex = index, liveRooms = emptyList(), hasMore = true) }
        loadJob?.cancel()
        loadJob = viewModelScope.launch(block = RefreshSuspendLambda(this, index))
    }

    /** Returning to the tab reloads the selected area when nothing is shown. */
    fun onTabActive() {
        val state = uiState.value
        if (state.liveRooms.isEmpty() && !state.isLoading) {
            loadJob?.cancel()
            loadJob = viewModelScope.launch { LiveRefreshCoroutine(this@LiveTabViewModel, 1)(this) }
        }
    }
}
