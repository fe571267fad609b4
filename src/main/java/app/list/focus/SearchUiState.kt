package app.list.focus

import com.dalnedex.app.core.database.entity.SearchHistory
import com.dalnedex.app.data.model.response.HotItem
import com.dalnedex.app.data.model.response.SearchType
import com.dalnedex.app.data.model.response.SearchUpItem
import com.dalnedex.app.data.model.response.VideoItem

/**
 * The search screen: the query, the hint shown while it is empty, the results of one type, and
 * before a search the local history ([listItems], newest first) and the hot words ([hotItems]).
 */
data class SearchUiState(
    val query: String = "",
    val hint: String = "",
    val searchType: SearchType = SearchType.VIDEO,
    val hasSearched: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val page: Int = 1,
    val hasMore: Boolean = false,
    val errorMessage: String? = null,
    val videoResults: List<VideoItem> = emptyList(),
    val upResults: List<SearchUpItem> = emptyList(),
    val listItems: List<SearchHistory> = emptyList(),
    val hotItems: List<HotItem> = emptyList()
)
