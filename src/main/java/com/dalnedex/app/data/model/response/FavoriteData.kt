package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 收藏夹中的一个内容
 */
@Serializable
data class FavoriteData(
    val id: Long = 0L,
    val type: Int = 0,
    val title: String = "",
    val cover: String = "",
    val intro: String = "",
    val page: Int = 0,
    val duration: Int = 0,
    val upper: Upper? = null,
    @SerialName("cnt_info")
    val cntInfo: CntInfo? = null,
    val bvid: String = "",
    val pubtime: Long = 0L,
    @SerialName("fav_time")
    val favTime: Long = 0L
)
