/*
 * Serializable emoji entry whose absent fields decode as empty icon URL and text, with size 1.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class EmojiInfo(
    val icon_url: String = "",
    val size: Int = 1,
    val text: String = ""
)
