/*
 * Holds a reply card label read from JSON: its text, color and jump URL, each decoded through
 * FlexibleStringSerializer.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any key missing from the JSON leaves that field an empty string.
 */
@Serializable
data class ReplyCardLabel(
    @SerialName("text_content") @Serializable(with = FlexibleStringSerializer::class)
    val textContent: String = "",
    @SerialName("label_color") @Serializable(with = FlexibleStringSerializer::class)
    val labelColor: String = "",
    @SerialName("jump_url") @Serializable(with = FlexibleStringSerializer::class)
    val jumpUrl: String = ""
)
