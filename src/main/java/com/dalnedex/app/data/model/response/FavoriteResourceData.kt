package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The API sends medias as null for an empty folder.
 */
@Serializable
data class FavoriteResourceData(
    val info: FavoriteInfo? = null,
    val medias: List<FavoriteData>? = null,
    @SerialName("has_more")
    val hasMore: Boolean = false
)
