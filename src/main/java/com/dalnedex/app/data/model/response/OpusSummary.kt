/*
 * Serializable summary holding text and rich text nodes; absent fields decode as empty.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class OpusSummary(
    val text: String = "",
    val rich_text_nodes: List<RichTextNode> = emptyList()
)
