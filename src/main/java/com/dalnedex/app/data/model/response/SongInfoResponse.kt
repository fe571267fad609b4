package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 音频信息响应；音频接口用 msg 而不是 message。
 */
@Serializable
data class SongInfoResponse(
    val code: Int = 0,
    val msg: String = "",
    val data: SongInfoData? = null
)
