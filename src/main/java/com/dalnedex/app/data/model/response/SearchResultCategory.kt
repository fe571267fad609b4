/*
 * Pairs a result type label with its payload, kept as raw JSON.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class SearchResultCategory(
    val result_type: String = "",
    val data: JsonElement? = null,
)
