package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.repository.CommentRepository
import com.dalnedex.app.data.repository.DanmakuRepository
import danmaku.DanmakuPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import player.DanmakuRenderPayloadFactory
import player.DanmakuViewModel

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
    val uiState = viewModel._uiState
    val result = CommentRepository.loadReplies(
        oid = oid,
        rpid = rpid,
        pn = segmentIndex,
        ps = state.pageSize
    )
    // Ignore results of a request that no longer matches the displayed comment.
    if (oid != viewModel.currentOid || rpid != viewModel.currentRpid) return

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
                replies = replies,
                currentPage = segmentIndex,
                totalReplies = totalReplies,
                totalPages = totalPages,
                isReplyLoading = false,
                replyError = null
            )
        }
    }.onFailure { error ->
        uiState.update {
            // Only the error is set; replies, page and isReplyLoading keep their previous values.
            it.copy(
                replyError = error.message ?: "加载回复失败"
            )
        }
    }
}

/**
 * 加载当前段弹幕并合并。
 */
internal suspend fun mergeSegment(
    viewModel: DanmakuViewModel,
    scope: CoroutineScope,
    cid: Long,
    segmentIndex: Int,
    aid: Long,
) {
    val result = DanmakuRepository.loadSegment(segmentIndex, cid, aid)
    // If the scope was cancelled during the load, nothing is tracked or rendered.
    if (!scope.isActive) return
    val tracker = viewModel.idTracker
    val last = tracker.lastUpdateUs
    // The result is dropped unless lastUpdateUs is positive and equals this cid.
    if (last <= 0 || last != cid) return
    val data = result.payload
    if (data == null) {
        // A null payload only records the segment through addId; nothing is merged or rendered.
        tracker.addId(segmentIndex)
    } else {
        // Promote segment from pending to active on success.
        if (segmentIndex > 0) {
            tracker.pendingRemovals.remove(segmentIndex)
            tracker.pendingAdds.remove(segmentIndex)
            tracker.activeIds.add(segmentIndex)
        }

        val current = viewModel.lastSegment
        val merged = if (current == null) {
            data
        } else {
            // The new segment's items come first, followed by those already merged.
            DanmakuPayload(
                data.standardList + current.standardList,
                data.advancedList + current.advancedList
            )
        }
        viewModel.lastSegment = merged
        // version increases once for each successful merge.
        viewModel.version += 1
        val payload = DanmakuRenderPayloadFactory.create(
            merged,
            "SEG_MERGED_$segmentIndex",
            viewModel.sourceLabel
        )
        viewModel.renderer.submit(payload)
        DebugLog.d("Merged Danmaku Segment: $segmentIndex, new total=${payload.totalCount}")
    }
}
