package com.dalnedex.app.ui.detail

/**
 * 恢复评论。
 */
data class RestoreCommentKey(
    @JvmField val rpid: Long,
    @JvmField val onRestored: (Long) -> Unit,
) : CommentAction()
