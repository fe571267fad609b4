/*
 * Serializable pairing of an optional cursor and an optional list of like items, both defaulting
 * to null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class MessageFeedLikeBucket(
    val cursor: MessageFeedCursor? = null,
    val items: List<MessageFeedLikeItem>? = null
)
