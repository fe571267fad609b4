package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 直播间搜索结果；title 里的关键词带 em 标签
 */
@Serializable
data class LiveRoomSearchItem(
    val roomid: Long = 0L,
    val uid: Long = 0L,
    val title: String = "",
    val uname: String = "",
    val uface: String = "",
    val cover: String = "",
    @SerialName("user_cover")
    val userCover: String = "",
    val online: Int = 0,
    @SerialName("cate_name")
    val cateName: String = "",
    @SerialName("live_status")
    val liveStatus: Int = 0,
    @SerialName("hit_columns")
    val hitColumns: List<String> = emptyList()
)
