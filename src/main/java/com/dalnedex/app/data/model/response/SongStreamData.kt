package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 音频播放地址；cdns 为可用的流地址。
 */
@Serializable
data class SongStreamData(
    val sid: Long = 0L,
    val type: Int = 0,
    val timeout: Long = 0L,
    val size: Long = 0L,
    val cdns: List<String> = emptyList(),
    val title: String = "",
    val cover: String = ""
)
