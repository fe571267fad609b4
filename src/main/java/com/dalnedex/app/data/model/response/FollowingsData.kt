package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

// === 关注列表相关数据类 ===

@Serializable
data class FollowingsData(
    val list: List<FollowingUser>? = null,
    val total: Int = 0
)
