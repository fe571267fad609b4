/*
 * Decodes a media rating and its rater count from JSON, defaulting absent fields to zero.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MediaScore(
    val score: Float = 0f, // 评分
    @SerialName("user_count") val userCount: Int = 0 // 评分人数
) {
    companion object
}
