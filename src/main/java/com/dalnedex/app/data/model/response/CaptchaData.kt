package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 人机验证参数：type 指明使用 geetest 还是 tencent。
 */
@Serializable
data class CaptchaData(
    val type: String = "",
    val token: String = "",
    val geetest: GeetestData? = null,
    val tencent: TencentData? = null
)
