package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 直播间详情：房间、主播与观看人数
 */
@Serializable
data class LiveRoomDetailData(
    @SerialName("room_info")
    val roomInfo: LiveRoomInfo? = null,
    @SerialName("anchor_info")
    val anchorInfo: LiveAnchorInfo? = null,
    @SerialName("watched_show")
    val watchedShow: LiveWatchedShow? = null
)
