package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A series entry of the seasons/series list; its meta has the same shape as a season's.
 */
@Serializable
data class SeriesItem(
    val meta: SeasonMeta = SeasonMeta(),
    @SerialName("recent_aids") val recent_aids: List<Long> = emptyList(),
)
