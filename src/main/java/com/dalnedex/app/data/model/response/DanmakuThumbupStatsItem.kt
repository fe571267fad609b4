package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * userLike is 1 when the current user has liked the danmaku.
 */
@Serializable
data class DanmakuThumbupStatsItem(
    val likes: Int = 0,
    @SerialName("user_like")
    val userLike: Int = 0,
    @SerialName("id_str")
    val idStr: String = ""
)
