package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 用户名片响应
 */
@Serializable
data class UserCardResponse(
    val code: Int = 0,
    val message: String = "",
    val data: UserCardData? = null
)
