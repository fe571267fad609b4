/*
 * Models one deserialized like-feed entry, including who liked which content.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to zero or null; two fields read snake_case keys.
 */
@Serializable
data class MessageFeedLikeItem(
    @Serializable(with = LongIdSerializer::class) val id: Long = 0,
    val users: List<MessageFeedUser>? = null,
    val item: MessageFeedLikeContent? = null,
    val counts: Int = 0,
    @SerialName("like_time") val likeTime: Int = 0,
    @SerialName("notice_state") val noticeState: Int = 0
)
