/*
 * Describes one reply feed entry decoded from JSON, with its sender, content, count, multi flag
 * and reply time.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to the defaults; only id goes through LongValueSerializer, while isMulti
 * and replyTime stay plain Ints.
 */
@Serializable
data class MessageFeedReplyItem(
    @Serializable(with = LongValueSerializer::class)
    val id: Long = 0L,
    val user: MessageFeedUser? = null,
    val item: MessageFeedReplyContent? = null,
    val counts: Int = 0,
    @SerialName("is_multi")
    val isMulti: Int = 0,
    @SerialName("reply_time")
    val replyTime: Int = 0
)
