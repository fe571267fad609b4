/*
 * Serializable rich-text node: absent strings become empty, while absent emoji and jump_url become
 * null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RichTextNode(
    val type: String = "",
    val text: String = "",
    val emoji: EmojiInfo? = null,
    val jump_url: String? = null
)
