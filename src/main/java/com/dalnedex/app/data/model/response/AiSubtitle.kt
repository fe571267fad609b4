package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The lines are kept as raw JSON.
 */
@Serializable
data class AiSubtitle(
    val title: String = "",
    @SerialName("part_subtitle")
    val partSubtitle: List<JsonElement> = emptyList(),
    val timestamp: Long = 0L
)
