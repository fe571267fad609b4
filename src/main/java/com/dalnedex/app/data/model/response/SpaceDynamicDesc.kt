/*
 * A dynamic's text, plus its rich text runs, empty when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceDynamicDesc(
    val text: String = "",
    val rich_text_nodes: List<SpaceDynamicRichText> = emptyList()
)
