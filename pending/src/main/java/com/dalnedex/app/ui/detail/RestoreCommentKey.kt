package com.dalnedex.app.ui.detail

/**
 * 恢复评论。
 */
data class RestoreComment(
    val rpid: Long,
    val onRestored: (Boolean) -> Unit,
) : CommentAction()
