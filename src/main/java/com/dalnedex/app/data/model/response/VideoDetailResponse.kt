package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 视频详情响应
 */
@Serializable
data class VideoDetailResponse(
    val code: Int = 0,
    val message: String = "",
    val data: ViewInfo? = null
)
