/*
 * Decoded feed page: an optional cursor and item list, each null when missing.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class MessageFeedAtData(
    val cursor: MessageFeedCursor? = null,
    val items: List<MessageFeedAtItem>? = null
)
