package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 用户认证信息
 */
@Serializable
data class UserOfficial(
    val role: Int = 0,
    val title: String = "",
    val desc: String = "",
    val type: Int = -1
)
