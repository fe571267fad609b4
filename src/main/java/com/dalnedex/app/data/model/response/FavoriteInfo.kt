package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 收藏夹详情信息
 */
@Serializable
data class FavoriteInfo(
    val id: Long = 0L,
    val fid: Long = 0L,
    val mid: Long = 0L,
    val title: String = "",
    val cover: String = "",
    val intro: String = "",
    val upper: Upper? = null,
    @SerialName("media_count")
    val mediaCount: Int = 0
)
