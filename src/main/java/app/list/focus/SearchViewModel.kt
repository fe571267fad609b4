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

    /** The keyword the results shown are for; later pages are its, whatever the field holds since. */
    private var searchedKeyword = ""

    init {
        viewModelScope.launch {
            BlockedUpRepository(application).observeBlockedUps().collect(ResultIdCollector(this@SearchViewModel, 0))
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
        searchedKeyword = keyword
        uiState.update {
            it.copy(hasSearched = true, isLoading = true, isLoadingMore = false, page = 1, errorMessage = null,
                videoResults = emptyList(), upResults = emptyList())
        }
        searchJob?.cancel()
        searchJob = viewModelScope.launch { fetch(this@SearchViewModel, false) }
    }

    /** Searches [keyword] (a history row's or a hot word's) as the query. */
    fun searchKeyword(keyword: String) {
        updateQuery(keyword)
        search()
    }

    fun refresh() = search()

    fun loadMore() {
        val state = uiState.value
        if (state.isLoading || state.isLoadingMore || !state.hasMore || searchedKeyword.isBlank()) return
        uiState.update { it.copy(isLoadingMore = true) }
        searchJob = viewModelScope.launch { fetch(this@SearchViewModel, true) }
    }

    companion object {
        /**
         * Loads a page of results for [vm]'s searched keyword: for a new search page 1, after
         * the keyword is recorded in the history with the time the search started; with [loadMore]
         * the page after the last one loaded. (Its continuation is [SearchContinuation].)
         */
        @JvmStatic
        @JvmName("fetch")
        internal suspend fun fetch(vm: SearchViewModel, loadMore: Boolean) {
            val state = vm.uiState.value
            val keyword = vm.searchedKeyword
            if (!loadMore) {
                val timestamp = System.currentTimeMillis()
                vm.historyDao.insert(SearchHistory(keyword, timestamp))
            }
            val page = if (loadMore) state.page + 1 else 1
            if (vm.uiState.value.searchType == SearchType.UP) {
                // UP users come from the signed search by type, as videos do, with the server's paging.
                SearchRepo.fetchUpSearchByOrder(keyword, SearchUpOrder.DEFAULT, SearchUpUserType.ALL, page).onSuccess { (items, info) ->
                    val kept = items.filter { it.mid !in vm.resultIds }
                    vm.uiState.update {
                        it.copy(isLoading = false, isLoadingMore = false, page = page, hasMore = info.hasMore,
                            upResults = if (page == 1) kept else it.upResults + kept)
                    }
                }.onFailure(vm::showError)
            } else {
                SearchRepo.fetchVideoSearchPage(keyword, page).onSuccess { (items, info) ->
                    val kept = items.filter { it.mid !in vm.resultIds }.map { it.toVideoItem() }
                    vm.uiState.update {
                        it.copy(isLoading = false, isLoadingMore = false, page = page, hasMore = info.hasMore,
                            videoResults = if (page == 1) kept else it.videoResults + kept)
                    }
                }.onFailure(vm::showError)
            }
        }
    }

    private fun showError(error: Throwable) {
        // A failed next page keeps the results shown, to be asked for again on the next scroll, as
        // the comment pages (CommentPageLoadCoroutine) keep theirs; the screen shows an
        // error in place of the results, so only a failed first page sets one.
        uiState.update { if (it.isLoadingMore) it.copy(isLoadingMore = false) else it.copy(isLoading = false, isLoadingMore = false, errorMessage = error.message) }
    }
}
