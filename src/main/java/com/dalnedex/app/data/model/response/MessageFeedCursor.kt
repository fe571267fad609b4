/*
 * Feed paging cursor: id and time decode through FlexibleLongSerializer, the key is_end fills
 * isEnd, and missing keys keep their defaults.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageFeedCursor(
    @Serializable(with = FlexibleLongSerializer::class) val id: Long = 0L,
    @Serializable(with = FlexibleLongSerializer::class) val time: Long = 0L,
    @SerialName("is_end") val isEnd: Boolean = false
)
