package app.list.focus

import com.dalnedex.app.data.model.response.SearchType
import com.dalnedex.app.data.model.response.SearchUpItem
import com.dalnedex.app.data.model.response.VideoItem

/** The search screen: the query, the hint shown while it is empty, and the results of one type. */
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
    val upResults: List<SearchUpItem> = emptyList()
)
