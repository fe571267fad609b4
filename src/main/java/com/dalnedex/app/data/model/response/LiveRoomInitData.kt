package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * room_id is the real room number; short_id is the short alias a link may carry.
 */
@Serializable
data class LiveRoomInitData(
    @SerialName("room_id")
    val roomId: Long = 0L,
    @SerialName("short_id")
    val shortId: Long = 0L,
    val uid: Long = 0L,
    @SerialName("live_status")
    val liveStatus: Int = 0,
    @SerialName("live_time")
    val liveTime: Long = 0L
)
