/*
 * Deserializable article body holding a title and raw JSON content, from which paragraphs() pulls
 * the paragraph objects.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * paragraphs() returns an empty list when content is null or has no paragraphs key.
 */
@Serializable
data class ArticleOpus(
    val title: String = "",
    val content: JsonObject? = null
) {
    // Entries of "paragraphs" that are not JSON objects are skipped.
    fun paragraphs(): List<JsonObject> =
        content
            ?.get("paragraphs")
            ?.jsonArray
            ?.mapNotNull { runCatching { it.jsonObject }.getOrNull() }
            .orEmpty()
}
