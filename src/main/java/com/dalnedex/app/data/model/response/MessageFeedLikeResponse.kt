package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 收到的赞响应
 */
@Serializable
data class MessageFeedLikeResponse(
    val code: Int = 0,
    val message: String = "",
    val data: MessageFeedLikeData? = null
)
