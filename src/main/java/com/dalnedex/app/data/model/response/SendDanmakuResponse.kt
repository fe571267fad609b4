package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 发送弹幕响应
 */
@Serializable
data class SendDanmakuResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SendDanmakuData? = null
)
