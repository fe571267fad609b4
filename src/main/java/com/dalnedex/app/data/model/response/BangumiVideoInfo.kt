package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 番剧播放地址（result.video_info，旧接口为 result 本身）
 */
@Serializable
data class BangumiVideoInfo(
    val quality: Int = 0,
    val format: String = "",
    val timelength: Long = 0L,
    @SerialName("accept_format")
    val acceptFormat: String = "",
    @SerialName("accept_description")
    val acceptDescription: List<String> = emptyList(),
    @SerialName("accept_quality")
    val acceptQuality: List<Int> = emptyList(),
    @SerialName("video_codecid")
    val videoCodecid: Int = 0,
    val dash: Dash? = null,
    val durl: List<Durl> = emptyList(),
    @SerialName("support_formats")
    val supportFormats: List<FormatItem> = emptyList()
)
