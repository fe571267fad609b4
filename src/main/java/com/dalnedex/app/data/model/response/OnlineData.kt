package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 在线人数数据
 */
@Serializable
data class OnlineData(
    val total: String = "",
    val count: String = ""
)
