package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 直播间基础信息（room/v1/Room/get_info），详情接口失败时的后备
 */
@Serializable
data class LiveRoomBaseData(
    val uid: Long = 0L,
    val room_id: Long = 0L,
    val title: String = "",
    @SerialName("live_status")
    val liveStatus: Int = 0,
    val online: Int = 0,
    @SerialName("area_name")
    val areaName: String = ""
)
