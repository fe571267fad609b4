package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 直播间列表项
 */
@Serializable
data class LiveRoom(
    val roomid: Long = 0L,
    val uid: Long = 0L,
    val title: String = "",
    val uname: String = "",
    val face: String = "",
    val cover: String = "",
    @SerialName("user_cover")
    val userCover: String = "",
    val keyframe: String = "",
    val online: Int = 0,
    @SerialName("area_name")
    val areaName: String = "",
    @SerialName("parent_area_name")
    val parentAreaName: String = ""
)
