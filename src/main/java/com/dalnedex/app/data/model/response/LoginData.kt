package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 登录结果；status 非 0 时 message 说明原因。
 */
@Serializable
data class LoginData(
    val status: Int = 0,
    val message: String = "",
    val url: String = "",
    @SerialName("refresh_token")
    val refreshToken: String = "",
    val timestamp: Long = 0L
)
