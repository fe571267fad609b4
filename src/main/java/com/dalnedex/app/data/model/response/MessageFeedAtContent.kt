/*
 * Holds one decoded JSON object of text fields, five numeric IDs and a reply-button flag as a
 * kotlinx.serialization data class, mapping snake_case keys such as business_id onto camelCase
 * properties.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key absent from the JSON yields an empty string, 0L or false
 * rather than a decoding error; the five IDs and image go through the named custom serializers
 * instead of the built-in ones.
 */
@Serializable
data class MessageFeedAtContent(
    val type: String = "",
    val business: String = "",
    @SerialName("business_id") @Serializable(with = FlexibleLongSerializer::class) val businessId: Long = 0L,
    val title: String = "",
    @Serializable(with = MessageFeedImageUrlSerializer::class) val image: String = "",
    val uri: String = "",
    @SerialName("native_uri") val nativeUri: String = "",
    @SerialName("subject_id") @Serializable(with = FlexibleLongSerializer::class) val subjectId: Long = 0L,
    @SerialName("root_id") @Serializable(with = FlexibleLongSerializer::class) val rootId: Long = 0L,
    @SerialName("target_id") @Serializable(with = FlexibleLongSerializer::class) val targetId: Long = 0L,
    @SerialName("source_id") @Serializable(with = FlexibleLongSerializer::class) val sourceId: Long = 0L,
    @SerialName("source_content") val sourceContent: String = "",
    @SerialName("hide_reply_button") val hideReplyButton: Boolean = false
)
