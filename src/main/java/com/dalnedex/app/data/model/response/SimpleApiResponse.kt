package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 通用简易 API 响应
 */
@Serializable
data class SimpleApiResponse(
    val code: Int = 0,
    val message: String = "",
    val ttl: Int = 0
)
