package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * TV 端登录轮询响应；data 仅在登录成功时存在。
 */
@Serializable
data class TvPollResponse(
    val code: Int = 0,
    val message: String = "",
    val data: TvPollData? = null
)
