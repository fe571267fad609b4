/*
 * Decoded feed entry pairing a user with content; missing fields fall back to 0 or null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageFeedAtItem(
    @Serializable(with = FlexibleLongSerializer::class)
    val id: Long = 0,
    val user: MessageFeedUser? = null,
    val item: MessageFeedAtContent? = null,
    @SerialName("at_time")
    @Serializable(with = FlexibleLongSerializer::class)
    val atTime: Long = 0
)
