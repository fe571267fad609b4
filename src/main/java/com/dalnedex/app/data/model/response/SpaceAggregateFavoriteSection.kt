/*
 * Favourites section of the uploader page: a count and its folders.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceAggregateFavoriteSection(
    val count: Int = 0,
    val item: List<FavFolder> = emptyList()
)
