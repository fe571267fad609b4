package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 番剧播放地址响应
 */
@Serializable
data class BangumiPlayResponse(
    val code: Int = 0,
    val message: String = "",
    val result: BangumiPlayData? = null
)
