package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * UP 主对评论的点赞/回复状态。
 */
@Serializable
data class ReplyUpAction(
    val like: Boolean = false,
    val reply: Boolean = false,
)
