package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * mid arrives as a string here; callers parse it with toLongOrNull().
 */
@Serializable
data class SpaceAggregateCard(
    val mid: String = "",
    val name: String = "",
    val face: String = "",
    val sign: String = "",
    val fans: Int = 0,
    val attention: Int = 0,
    @SerialName("level_info") val levelInfo: SpaceAggregateLevelInfo? = null,
    val vip: VipInfo? = null,
    val likes: SpaceAggregateLikes? = null
)
