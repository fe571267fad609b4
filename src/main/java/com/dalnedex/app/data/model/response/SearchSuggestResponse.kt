package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A missing code decodes as 0, and a missing result decodes as null.
 */
@Serializable
data class SearchSuggestResponse(
    val code: Int = 0,
    val message: String = "",
    val result: SearchSuggestResult? = null,
    /** Some answers carry the suggestions under data instead; kept as sent, for the log. */
    val data: JsonElement? = null,
) {
    val rawData: JsonElement?
        get() = data

    /** The suggested words, blank ones dropped. */
    fun extractSuggestions(): List<SearchSuggestTag> = result?.tag.orEmpty().filter { it.value.isNotBlank() }
}
