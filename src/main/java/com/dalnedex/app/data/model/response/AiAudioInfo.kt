package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The items are kept as raw JSON.
 */
@Serializable
data class AiAudioInfo(
    val items: List<JsonElement> = emptyList()
)
