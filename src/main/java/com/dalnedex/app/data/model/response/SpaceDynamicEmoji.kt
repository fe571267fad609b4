/*
 * Serializable record of icon_url, size and text, where a missing size defaults to one, not zero.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceDynamicEmoji(
    val icon_url: String = "",
    val size: Int = 1,
    val text: String = ""
)
