package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 表情包；emote stays null when absent.
 */
@Serializable
data class EmotePackage(
    val id: Long = 0L,
    val text: String = "",
    val url: String = "",
    val type: Int = 0,
    val emote: List<EmoteInfo>? = null
)
