package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * content is the article HTML; opus, when present, holds the same text as structured paragraphs.
 */
@Serializable
data class ArticleViewData(
    val id: Long = 0L,
    val title: String = "",
    val summary: String = "",
    @SerialName("banner_url") val bannerUrl: String = "",
    val author: ArticleAuthor? = null,
    @SerialName("publish_time") val publishTime: Long = 0L,
    val content: String = "",
    val categories: List<SpaceArticleCategory> = emptyList(),
    @SerialName("image_urls") val imageUrls: List<String> = emptyList(),
    @SerialName("origin_image_urls") val originImageUrls: List<String> = emptyList(),
    val opus: ArticleOpus? = null
)
