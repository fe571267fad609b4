package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * One run of rich text; emoji is set only for emoji nodes, jump_url only for link-like nodes.
 */
@Serializable
data class SpaceDynamicRichText(
    val type: String = "",
    val text: String = "",
    val orig_text: String = "",
    val jump_url: String = "",
    val emoji: SpaceDynamicEmoji? = null
)
