package com.dalnedex.app.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 评论列表中的条目：错误提示与重试按钮，以及翻页控件。

/**
 * Error text with a 重试 button under it.
 */
@Composable
internal fun ReplyErrorItem(state: CommentRepliesUiState, viewModel: CommentRepliesViewModel) {
    Column(verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
        // The error text comes first, and the retry row is laid out under it in the
        // same column.
        CaptionText(state.errorMessage ?: "")
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
            // The retry callback is rebuilt only when viewModel or state changes.
            val onRetry = remember(viewModel, state) { DetailIndexStepper(2, state, viewModel) }
            ClickableLabel("重试", { onRetry() })
        }
    }
}

/**
 * Pager controls under the replies.
 */
@Composable
internal fun ReplyPagerItem(state: CommentRepliesUiState, viewModel: CommentRepliesViewModel) {
    val currentPage = state.currentPage
    val pageCount = state.totalPages
    // Each callback uses its own remembered slot.
    val onPrevious = remember(viewModel, state) { DetailIndexStepper(0, state, viewModel) }
    val onNext = remember(viewModel, state) { DetailIndexStepper(1, state, viewModel) }
    // DetailIndexStepper variants: 0 is previous, 1 is next, 2 is retry.
    ReplyPager(currentPage, pageCount, { onPrevious() }, { onNext() })
}
