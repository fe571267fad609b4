/*
 * Carries the level read from current_level, 0 when the key is absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpaceAggregateLevelInfo(
    @SerialName("current_level") val currentLevel: Int = 0
)
