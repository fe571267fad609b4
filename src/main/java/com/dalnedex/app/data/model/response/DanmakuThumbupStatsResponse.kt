package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * data is keyed by danmaku id.
 */
@Serializable
data class DanmakuThumbupStatsResponse(
    val code: Int = 0,
    val message: String = "",
    val data: Map<String, DanmakuThumbupStatsItem> = emptyMap()
)
