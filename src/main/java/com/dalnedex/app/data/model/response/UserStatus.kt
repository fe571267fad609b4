package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 关注关系状态
 */
@Serializable
data class UserStatus(
    val follow: Int = 0,
    @SerialName("follow_status")
    val followStatus: Int = 0,
    val vip: Int = 0,
    @SerialName("vip_frozen")
    val vipFrozen: Int = 0,
    val progress: WatchProgress? = null
)
