/*
 * Describes a message-feed reply's content decoded from JSON, mapping snake_case keys to camelCase
 * properties, with the image field decoded through its own serializer.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing JSON key decodes to an empty string or zero instead
 * of failing decoding.
 */
@Serializable
data class MessageFeedReplyContent(
    val business: String = "",
    @SerialName("business_id") val businessId: Int = 0,
    val title: String = "",
    @Serializable(with = MessageFeedImageUrlSerializer::class)
    val image: String = "",
    val uri: String = "",
    @SerialName("native_uri") val nativeUri: String = "",
    @SerialName("root_reply_content") val rootReplyContent: String = "",
    @SerialName("source_content") val sourceContent: String = "",
    @SerialName("target_reply_content") val targetReplyContent: String = ""
)
