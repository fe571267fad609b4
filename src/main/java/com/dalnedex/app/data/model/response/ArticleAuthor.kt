/*
 * Deserializable author record; absent fields take their defaults, and mid is decoded through
 * FlexibleLongSerializer.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ArticleAuthor(
    @Serializable(with = com.dalnedex.app.data.model.response.FlexibleLongSerializer::class)
    val mid: Long = 0,
    val name: String = "",
    val face: String = ""
)
