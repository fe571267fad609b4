package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 直播流：可选清晰度与各协议的流
 */
@Serializable
data class Playurl(
    val cid: Long = 0L,
    @SerialName("g_qn_desc")
    val qnDesc: List<LiveQuality> = emptyList(),
    val stream: List<StreamInfo> = emptyList()
)
