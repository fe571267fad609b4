package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a user missing any key still decodes.
 */
@Serializable
data class MessageFeedUser(
    @Serializable(with = FlexibleLongSerializer::class)
    val mid: Long = 0L,
    val nickname: String = "",
    @Serializable(with = MessageFeedImageUrlSerializer::class)
    val avatar: String = "",
    val follow: Boolean = false
)
