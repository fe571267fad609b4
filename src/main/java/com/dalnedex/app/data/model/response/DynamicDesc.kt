/*
 * Holds text and its rich_text_nodes; missing keys give an empty string and an empty list.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicDesc(
    val text: String = "",
    @SerialName("rich_text_nodes") val rich_text_nodes: List<RichTextNode> = emptyList()
)
