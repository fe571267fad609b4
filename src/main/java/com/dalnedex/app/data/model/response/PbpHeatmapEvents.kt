package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * default holds one heat value per step_sec of playback.
 */
@Serializable
data class PbpHeatmapEvents(
    val default: List<Double> = emptyList()
)
