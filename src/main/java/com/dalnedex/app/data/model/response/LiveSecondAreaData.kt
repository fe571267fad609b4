package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 子分区直播间列表
 */
@Serializable
data class LiveSecondAreaData(
    val count: Int = 0,
    @SerialName("has_more")
    val hasMore: Int = 0,
    val list: List<LiveRoom> = emptyList()
)
