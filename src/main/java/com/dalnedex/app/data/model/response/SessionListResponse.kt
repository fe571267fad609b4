package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 私信会话列表响应
 */
@Serializable
data class SessionListResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SessionListData? = null
)
