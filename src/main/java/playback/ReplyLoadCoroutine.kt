/*
 * Fetches one page of replies under a comment thread and writes it into the controller's thread
 * fields, either replacing the thread items or merging them when dedupe is set. The result is
 * applied only if the same video is still current and the open thread root is still the target
 * comment.
 */
package playback

import com.dalnedex.app.data.model.response.ReplyItem
import com.dalnedex.app.data.repository.DanmakuRepository
import kotlinx.coroutines.flow.update

internal class ReplyLoadCoroutine(
    private val aid: Long,
    private val target: ReplyItem,
    private val page: Int,
    private val viewState: PlayerCommentsUiState,
    private val holder: CommentController,
    private val dedupe: Boolean,
) {
    suspend fun load() {
        val pageSize = viewState.pageSize
        val state = holder.commentState
        val result = DanmakuRepository.fetchReplyThread(
            aid,
            target.rpid,
            page,
            pageSize
        )

        // The open thread root is read before the check below, so a reply page for a thread the
        // user has since closed or switched away from is dropped.
        val threadRoot = state.value.activeThreadRoot
        if (holder.durationProvider() == aid && threadRoot != null && threadRoot.rpid == target.rpid) {
            result.getOrNull()?.let { data ->
                val replies = data.replies.orEmpty()
                val normalizedReplies = replies.take(pageSize)
                // dedupe acts as the append flag here. An empty appended page keeps
                // threadCurrentPage instead of advancing.
                val targetPage = if (dedupe && normalizedReplies.isEmpty()) viewState.threadCurrentPage else page
                state.update { stateValue ->
                    val mergedThreadItems = if (dedupe) {
                        (stateValue.threadItems + normalizedReplies).distinctBy { it.rpid }
                    } else {
                        normalizedReplies
                    }
                    // For example, with subReplyCount 0, rcount 8 and 10 merged items, total
                    // becomes 10. The merged size keeps the total from falling below what is
                    // already shown.
                    val total = data.subReplyCount.takeIf { count -> count > 0 } ?: maxOf(
                        target.rcount,
                        mergedThreadItems.size,
                    )
                    val pageCountValue = CommentController.pageCount(total, pageSize)
                    stateValue.copy(
                        threadItems = mergedThreadItems,
                        threadCurrentPage = targetPage,
                        threadTotalCount = total,
                        threadTotalPages = pageCountValue,
                        isThreadLoading = false,
                        isThreadAppending = false,
                        threadHasMore = targetPage < pageCountValue && normalizedReplies.isNotEmpty(),
                        threadErrorMessage = null,
                    )
                }
            }
            // As with the main comment list, a failed append with existing thread items clears
            // only the appending flag and shows no error.
            result.exceptionOrNull()?.let { throwable ->
                state.update { stateValue ->
                    if (dedupe && stateValue.threadItems.isNotEmpty()) {
                        stateValue.copy(isThreadAppending = false)
                    } else {
                        stateValue.copy(
                            isThreadLoading = false,
                            isThreadAppending = false,
                            threadErrorMessage = throwable.message ?: "回复加载失败",
                        )
                    }
                }
            }
        }
    }
}
