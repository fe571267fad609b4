/*
 * Serializable article section; missing JSON fields decode to zero count and no items.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceAggregateArticleSection(
    val count: Int = 0,
    val item: List<SpaceArticleItem> = emptyList()
)
