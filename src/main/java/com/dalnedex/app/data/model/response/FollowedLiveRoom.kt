package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 关注的正在直播的主播
 */
@Serializable
data class FollowedLiveRoom(
    @SerialName("roomid")
    val roomId: Long = 0L,
    val uid: Long = 0L,
    val uname: String = "",
    val face: String = "",
    val title: String = "",
    @SerialName("room_cover")
    val cover: String = "",
    val online: Int = 0,
    @SerialName("live_status")
    val liveStatus: Int = 0
)
