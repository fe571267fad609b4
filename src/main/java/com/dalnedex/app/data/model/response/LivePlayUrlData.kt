package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 直播间播放地址：新接口给 playurl_info，旧接口给 durl 与 quality_description
 */
@Serializable
data class LivePlayUrlData(
    @SerialName("room_id")
    val roomId: Long = 0L,
    val uid: Long = 0L,
    @SerialName("live_status")
    val liveStatus: Int = 0,
    @SerialName("current_qn")
    val currentQn: Int = 0,
    @SerialName("quality_description")
    val qualityDescription: List<LiveQuality> = emptyList(),
    val durl: List<LiveDurl> = emptyList(),
    @SerialName("playurl_info")
    val playurlInfo: PlayurlInfo? = null
)
