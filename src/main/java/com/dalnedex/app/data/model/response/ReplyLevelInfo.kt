package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decodes "current_level"; an absent field yields level 0.
 */
@Serializable
data class ReplyLevelInfo(
    @SerialName("current_level")
    @Serializable(with = FlexibleIntSerializer::class)
    val currentLevel: Int = 0
)
