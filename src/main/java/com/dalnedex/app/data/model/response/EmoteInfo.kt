/*
 * Serializable emote entry of text, URL and size type, defaulting to empty strings and 1.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class EmoteInfo(
    val text: String = "",
    val url: String = "",
    val size: Int = 1 // 大小类型
)
