/*
 * One page of an uploader's articles, with pn, ps and count as sent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceArticleData(
    val articles: List<SpaceArticleItem> = emptyList(),
    val pn: Int = 1,
    val ps: Int = 0,
    val count: Int = 0
)
