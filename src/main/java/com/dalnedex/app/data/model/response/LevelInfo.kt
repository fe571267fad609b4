package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户等级
 */
@Serializable
data class LevelInfo(
    @SerialName("current_level")
    val currentLevel: Int = 0,
    @SerialName("current_min")
    val currentMin: Int = 0,
    @SerialName("current_exp")
    val currentExp: Int = 0
)
