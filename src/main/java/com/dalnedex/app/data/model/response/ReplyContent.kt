package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 评论正文
 */
@Serializable
data class ReplyContent(
    val message: String = ""
)
