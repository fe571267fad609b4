/*
 * Serializable segment base holding optional initialization and index range strings.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Both fields default to null when absent; indexRange also decodes from the snake_case index_range
 * JSON key.
 */
@Serializable
data class SegmentBase(
    val initialization: String? = null,
    @OptIn(ExperimentalSerializationApi::class)
    @JsonNames("indexRange", "index_range")
    val indexRange: String? = null
)
