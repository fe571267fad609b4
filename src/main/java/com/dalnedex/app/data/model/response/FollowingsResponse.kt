package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 关注列表接口响应
 */
@Serializable
data class FollowingsResponse(
    val code: Int = 0,
    val message: String = "",
    val data: FollowingsData? = null
)
