package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 合集信息
 */
@Serializable
data class SeasonMeta(
    @SerialName("season_id")
    val seasonId: Long = 0L,
    val mid: Long = 0L,
    val name: String = "",
    val description: String = "",
    val cover: String = "",
    val total: Int = 0,
    val ptime: Long = 0L
)
