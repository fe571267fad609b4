package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 番剧详情响应
 */
@Serializable
data class BangumiDetailResponse(
    val code: Int = 0,
    val message: String = "",
    val result: BangumiDetail? = null
)
