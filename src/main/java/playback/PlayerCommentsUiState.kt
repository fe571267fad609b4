/*
 * Immutable state for a paginated comment list and one opened reply thread, each with its own
 * page, loading, append and error fields.
 */
package playback

import com.dalnedex.app.data.model.response.ReplyItem
import com.dalnedex.app.ui.detail.CommentSortMode

/**
 * Defaults describe page one of hot-sorted comments at ten per page, with no thread open and more
 * pages assumed.
 */
internal data class PlayerCommentsUiState(
    val sortMode: CommentSortMode = CommentSortMode.Hot,
    val items: List<ReplyItem> = emptyList(),
    val currentPage: Int = 1,
    val pageSize: Int = 10,
    val totalCount: Int = 0,
    val totalPages: Int = 1,
    val isLoading: Boolean = false,
    val isAppending: Boolean = false,
    val hasMore: Boolean = true,
    val errorMessage: String? = null,
    val activeThreadRoot: ReplyItem? = null,
    val threadItems: List<ReplyItem> = emptyList(),
    val threadCurrentPage: Int = 1,
    val threadTotalCount: Int = 0,
    val threadTotalPages: Int = 1,
    val isThreadLoading: Boolean = false,
    val isThreadAppending: Boolean = false,
    val threadHasMore: Boolean = true,
    val threadErrorMessage: String? = null,
)
