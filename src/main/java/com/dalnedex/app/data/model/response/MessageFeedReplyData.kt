/*
 * Describes one decoded page of the reply feed: a paging cursor, the reply items and a last view
 * time.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode as null or 0L instead of failing.
 */
@Serializable
data class MessageFeedReplyData(
    val cursor: MessageFeedCursor? = null,
    val items: List<MessageFeedReplyItem>? = null,
    @SerialName("last_view_at")
    @Serializable(with = LongValueSerializer::class)
    val lastViewAt: Long = 0L
)
