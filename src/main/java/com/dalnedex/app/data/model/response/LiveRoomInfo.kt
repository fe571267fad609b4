package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 直播间信息（getInfoByRoom 的 room_info）
 */
@Serializable
data class LiveRoomInfo(
    @SerialName("room_id")
    val roomId: Long = 0L,
    val title: String = "",
    @SerialName("live_status")
    val liveStatus: Int = 0,
    val online: Int = 0,
    @SerialName("area_name")
    val areaName: String = "",
    @SerialName("parent_area_name")
    val parentAreaName: String = "",
    val cover: String = ""
)
