package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * type names the filled member (MAJOR_TYPE_DRAW, MAJOR_TYPE_ARTICLE, MAJOR_TYPE_OPUS, ...).
 */
@Serializable
data class SpaceDynamicMajor(
    val type: String = "",
    val draw: SpaceDynamicDraw? = null,
    val article: SpaceDynamicArticle? = null,
    val opus: SpaceDynamicOpus? = null
)
