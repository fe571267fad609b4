/*
 * Serializable like content in which every field falls back to an empty string or zero when
 * missing from the JSON.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageFeedLikeContent(
    val business: String = "",
    @SerialName("business_id")
    val businessId: Int = 0,
    val title: String = "",
    @Serializable(NullableStringSerializer::class)
    val image: String = "",
    val uri: String = "",
    @SerialName("native_uri")
    val nativeUri: String = ""
)
