package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Parts worth loading ahead, kept as raw JSON.
 */
@Serializable
data class InteractPreloadInfo(
    val video: List<JsonElement> = emptyList()
)
