/*
 * Adds an empty-comments caption only when the list is empty and not loading, so nothing shows
 * during a load.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.foundation.lazy.LazyListScope
import com.dalnedex.app.data.model.response.ReplyItem

/**
 * Lazy item showing empty state for comments.
 */
internal fun LazyListScope.commentEmptyStateItem(
        comments: List<ReplyItem>,
        isCommentLoading: Boolean,
) {
    if (comments.isEmpty() && !isCommentLoading) {
        item("empty") {
            CaptionText(
                    text = "暂无评论",
            )
        }
    }
}
