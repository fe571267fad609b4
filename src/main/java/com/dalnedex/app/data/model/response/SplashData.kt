package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 开屏列表
 */
@Serializable
data class SplashData(
    val list: List<SplashBrandItem> = emptyList()
)
