package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 番剧播放地址（pgc/player/web/playurl 的 result）；episodes 只在带季信息的回应里出现
 */
@Serializable
data class BangumiPlayData(
    val quality: Int = 0,
    val format: String = "",
    val timelength: Long = 0L,
    @SerialName("accept_description")
    val acceptDescription: List<String> = emptyList(),
    @SerialName("accept_quality")
    val acceptQuality: List<Int> = emptyList(),
    val dash: Dash? = null,
    val durl: List<Durl>? = null,
    @SerialName("support_formats")
    val supportFormats: List<FormatItem>? = null,
    @SerialName("last_play_time")
    val lastPlayTime: Long? = null,
    @SerialName("last_play_cid")
    val lastPlayCid: Long? = null,
    val episodes: List<BangumiEpisode>? = null
)
