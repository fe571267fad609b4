/*
 * Deserializes a heatmap payload, reading the JSON key step_sec into stepSec; any missing field
 * falls back to zero, empty events or an empty string.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PbpHeatmapResponse(
    @SerialName("step_sec") val stepSec: Double = 0.0,
    val events: PbpHeatmapEvents = PbpHeatmapEvents(),
    val debug: String = ""
)
