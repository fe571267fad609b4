package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 视频使用的背景音乐
 */
@Serializable
data class BgmInfo(
    @SerialName("music_id")
    val musicId: String = "",
    @SerialName("music_title")
    val musicTitle: String = "",
    @SerialName("origin_jump_url")
    val originJumpUrl: String = ""
)
