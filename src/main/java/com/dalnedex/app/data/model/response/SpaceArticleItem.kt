/*
 * One article in an uploader's list; property names match the JSON keys as written, and author and
 * category stay null when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceArticleItem(
    val id: Long = 0,
    val title: String = "",
    val summary: String = "",
    val banner_url: String = "",
    val image_urls: List<String> = emptyList(),
    val author: SpaceArticleAuthor? = null,
    val category: SpaceArticleCategory? = null,
    val publish_time: Long = 0,
    val words: Int = 0
)
