package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 二维码登录轮询结果；code 为 0 时登录成功，url 携带登录凭据。
 */
@Serializable
data class PollData(
    val url: String = "",
    @SerialName("refresh_token")
    val refreshToken: String = "",
    val timestamp: Long = 0L,
    val code: Int = 0,
    val message: String = ""
)
