package app.list.focus

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalnedex.app.core.database.AppDatabase
import com.dalnedex.app.core.database.entity.SearchHistory
import com.dalnedex.app.data.model.response.SearchType
import com.dalnedex.app.data.model.response.SearchUpOrder
import com.dalnedex.app.data.model.response.SearchUpUserType
import com.dalnedex.app.data.repository.BlockedUpRepository
import com.dalnedex.app.data.repository.SearchRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The search screen's view model: videos or UP users for the query, page by page. Results from
 * blocked UPs are left out. It also holds the hot words and the local search history (which each
 * search adds to).
 */
class SearchViewModel(application: Application) : AndroidViewModel(application) {
    val uiState = MutableStateFlow(SearchUiState())

    /** The mids of the blocked UPs. */
    var resultIds: Set<Long> = emptySet()

    private val historyDao = AppDatabase.getInstance(application).searchHistoryDao()
    private var searchJob: Job? = null

    init {
        viewModelScope.launch {
            BlockedUpRepository(application).observeBlockedUps().collect { ups -> resultIds = ups.map { it.mid }.toSet() }
        }
        viewModelScope.launch {
            SearchRepo.fetchDefaultSearchWord().getOrNull()?.let { hint ->
                uiState.update { it.copy(hint = hint.displayName) }
            }
        }
        viewModelScope.launch {
            SearchRepo.fetchHotSearchWords().onSuccess { words -> uiState.update { it.copy(hotItems = words) } }
        }
        viewModelScope.launch {
            historyDao.observeAll().collect { history -> uiState.update { it.copy(listItems = history) } }
        }
    }

    fun updateQuery(query: String) {
        uiState.update { it.copy(query = query) }
    }

    fun onQueryChange(query: String) = updateQuery(query)

    fun setSearchType(searchType: SearchType) {
        uiState.update { it.copy(searchType = searchType) }
        if (uiState.value.hasSearched && uiState.value.query.isNotBlank()) search()
    }

    /** Searches the query from page 1. A blank query is not searched. */
    fun search() {
        val keyword = uiState.value.query.trim()
        if (keyword.isBlank()) return
        uiState.update {
            it.copy(hasSearched = true, isLoading = true, isLoadingMore = false, page = 1, errorMessage = null,
                videoResults = emptyList(), upResults = emptyList())
        }
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            historyDao.insert(SearchHistory(keyword, System.currentTimeMillis()))
            fetch(keyword, 1)
        }
    }

    /** Searches [keyword] (a history row's or a hot word's) as the query. */
    fun searchKeyword(keyword: String) {
        updateQuery(keyword)
        search()
    }

    fun refresh() = search()

    fun loadMore() {
        val state = uiState.value
        if (state.isLoading || state.isLoadingMore || !state.hasMore || state.query.isBlank()) return
        uiState.update { it.copy(isLoadingMore = true) }
        searchJob = viewModelScope.launch { fetch(state.query.trim(), state.page + 1) }
    }

    private suspend fun fetch(keyword: String, page: Int) {
        if (uiState.value.searchType == SearchType.UP) {
            // UP users come from the signed search by type, as videos do, with the server's paging.
            SearchRepo.fetchUpSearchByOrder(keyword, SearchUpOrder.DEFAULT, SearchUpUserType.ALL, page).onSuccess { (items, info) ->
                val kept = items.filter { it.mid !in resultIds }
                uiState.update {
                    it.copy(isLoading = false, isLoadingMore = false, page = page, hasMore = info.hasMore,
                        upResults = if (page == 1) kept else it.upResults + kept)
                }
            }.onFailure(::showError)
        } else {
            SearchRepo.fetchVideoSearchPage(keyword, page).onSuccess { (items, info) ->
                val kept = items.filter { it.mid !in resultIds }.map { it.toVideoItem() }
                uiState.update {
                    it.copy(isLoading = false, isLoadingMore = false, page = page, hasMore = info.hasMore,
                        videoResults = if (page == 1) kept else it.videoResults + kept)
                }
            }.onFailure(::showError)
        }
    }

    private fun showError(error: Throwable) {
        uiState.update { it.copy(isLoading = false, isLoadingMore = false, errorMessage = error.message) }
    }
}
