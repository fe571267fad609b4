/*
 * Fetches one page of comments for a video and writes it into the controller's comment state,
 * either replacing the items or merging them for an append. Nothing is applied unless
 * holder.durationProvider() still returns this aid when the fetch returns. The page content falls
 * back from regular replies to hot replies to top replies.
 */
package playback

import com.dalnedex.app.data.repository.DanmakuRepository
import kotlinx.coroutines.flow.update
import com.dalnedex.app.ui.detail.CommentSortMode

internal class CommentPageLoadCoroutine(
    private val aid: Long,
    private val page: Int,
    private val viewState: PlayerCommentsUiState,
    private val sortMode: CommentSortMode,
    private val holder: CommentController,
    private val fallbackCount: Int,
    private val append: Boolean,
) {
    suspend fun load() {
        val state = holder.commentState
        val result = DanmakuRepository.fetchComments(
            aid,
            page,
            viewState.pageSize,
            sortMode.mode
        )

        // This check guards both the success and failure branches, so a stale result changes
        // nothing.
        if (holder.durationProvider() == aid) {
            result.getOrNull()?.let { data ->
                val pageSize = viewState.pageSize
                val replies = data.replies.orEmpty()
                // Fall back to hot replies, then to the top replies, when the page has no regular replies
                val pageItems = if (replies.isNotEmpty()) {
                    replies.take(pageSize)
                } else {
                    val hots = data.hots.orEmpty()
                    if (hots.isNotEmpty()) {
                        hots.take(pageSize)
                    } else {
                        data.collectTopReplies().take(pageSize)
                    }
                }
                // A total of zero or less falls back to the larger local count. For example, with
                // allCount 0, fallbackCount 12 and replyCountProvider 30, total is 30.
                val total = data.allCount.takeIf { count -> count > 0 } ?: maxOf(
                    fallbackCount,
                    holder.replyCountProvider(),
                )
                val pageCountValue = CommentController.pageCount(total, viewState.pageSize)
                // An append that returns nothing keeps the current page number, so the page does
                // not advance past data that is not there.
                val targetPage = if (append && pageItems.isEmpty()) viewState.currentPage else page
                // distinctBy keeps the first item with each rpid, so an item already shown wins
                // over a refetched copy of the same comment.
                state.update { stateValue ->
                    val mergedItems = if (append) {
                        (stateValue.items + pageItems).distinctBy { it.rpid }
                    } else {
                        pageItems
                    }
                    stateValue.copy(
                        sortMode = sortMode,
                        items = mergedItems,
                        currentPage = targetPage,
                        totalCount = total,
                        totalPages = pageCountValue,
                        isLoading = false,
                        isAppending = false,
                        hasMore = targetPage < pageCountValue && pageItems.isNotEmpty(),
                        errorMessage = null,
                    )
                }
            }
            // A failed append that already has items only clears the appending flag and shows no
            // error. Otherwise the error replaces the loading state.
            result.exceptionOrNull()?.let { throwable ->
                state.update { stateValue ->
                    if (append && stateValue.items.isNotEmpty()) {
                        stateValue.copy(isAppending = false)
                    } else {
                        stateValue.copy(
                            isLoading = false,
                            isAppending = false,
                            errorMessage = throwable.message ?: "评论加载失败",
                        )
                    }
                }
            }
        }
    }
}
