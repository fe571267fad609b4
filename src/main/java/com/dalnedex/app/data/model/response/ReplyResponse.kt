package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 评论列表响应
 */
@Serializable
data class ReplyResponse(
    val code: Int = 0,
    val message: String = "",
    val data: ReplyData? = null
)
