package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 动态接口响应模型
 */
@Serializable
data class SpaceDynamicResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SpaceDynamicData? = null
)
