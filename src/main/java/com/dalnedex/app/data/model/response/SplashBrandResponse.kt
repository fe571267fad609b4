package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 品牌开屏列表响应
 */
@Serializable
data class SplashBrandResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SplashBrandData? = null
)
