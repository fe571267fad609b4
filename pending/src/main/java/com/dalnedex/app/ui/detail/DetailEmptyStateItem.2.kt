/*
 * Adds at most one lazy item after the replies, picked in order: loading caption, then empty
 * caption, then end footer.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.foundation.lazy.LazyListScope
import com.dalnedex.app.data.model.response.ReplyItem

/**
 * Lazy item showing loading/empty/end state for replies.
 */
internal fun LazyListScope.replyEmptyStateItem(
        replies: List<ReplyItem>,
        replyHasMore: Boolean,
        isReplyLoading: Boolean,
        showEndMarker: Boolean,
) {
    if (isReplyLoading) {
        item("loading") {
            CaptionText(
                    text = "正在加载回复...",
            )
        }
    } else if (replies.isEmpty()) {
        item("empty") {
            CaptionText(
                    text = "暂无回复",
            )
        }
    } else if (!replyHasMore && showEndMarker) {
        // The footer appears only for a non-empty list with no more pages and showEndMarker set;
        // otherwise no item is added.
        item("end") {
            FooterBlock()
        }
    }
}
