/*
 * Badge text and its colours, kept as the strings the response sends.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * bgStyle is an integer code; any missing field decodes as empty or 0.
 */
@Serializable
data class BangumiSearchBadge(
    val text: String = "",
    @SerialName("text_color")
    val textColor: String = "",
    @SerialName("bg_color")
    val bgColor: String = "",
    @SerialName("border_color")
    val borderColor: String = "",
    @SerialName("bg_style")
    val bgStyle: Int = 0
)
