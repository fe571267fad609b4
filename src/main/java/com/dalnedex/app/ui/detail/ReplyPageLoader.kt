package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.repository.CommentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * 加载回复分页，仅在请求仍对应当前评论时更新状态。
 */
internal suspend fun loadReplies(
    viewModel: CommentRepliesViewModel,
    oid: Long,
    rpid: Long,
    segmentIndex: Int,
    state: CommentRepliesUiState,
) {
    // Results are applied only if oid and rpid still match the viewModel's current comment when
    // the request returns.
    val uiState = viewModel.uiState as MutableStateFlow<CommentRepliesUiState>
    val result = CommentRepository.loadReplies(
        oid = oid,
        rpid = rpid,
        pn = segmentIndex,
        ps = state.pageSize
    )
    // Ignore results of a request that no longer matches the displayed comment.
    if (oid != viewModel.contentId || rpid != viewModel.episodeId) return

    result.onSuccess { reply ->
        val replies = reply.replies.orEmpty().take(state.pageSize)
        uiState.update {
            // Total falls back in order: a positive subReplyCount, then the root comment's rcount,
            // then the size of this page.
            val totalReplies = (reply.subReplyCount.takeIf { count -> count > 0 }
                ?: it.rootComment?.rcount
                ?: replies.size)
            // Ceiling division, e.g. 45 replies at pageSize 20 gives (44 / 20) + 1 = 3 pages.
            val totalPages = if (totalReplies > 0 && state.pageSize > 0) {
                ((totalReplies - 1) / state.pageSize) + 1
            } else {
                // A zero total or zero pageSize still reports one page.
                1
            }
            it.copy(
                items = replies,
                currentPage = segmentIndex,
                totalCount = totalReplies,
                totalPages = totalPages,
                isLoading = false,
                errorMessage = null
            )
        }
    }.onFailure { error ->
        uiState.update {
            // The load ends with the error; items and page keep their previous values, so an empty
            // thread shows the error with its retry.
            it.copy(
                isLoading = false,
                errorMessage = error.message ?: "加载回复失败"
            )
        }
    }
}
