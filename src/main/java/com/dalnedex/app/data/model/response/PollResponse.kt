package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

// 轮询响应
@Serializable
data class PollResponse(
    val code: Int = 0,
    val message: String = "",
    val ttl: Int = 1,
    val data: PollData? = null
)
