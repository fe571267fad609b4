/*
 * Serializable payload pairing PopularItem archives with RegionPage info; keys absent from the
 * input decode as null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RegionVideosData(
    val archives: List<PopularItem>? = null,
    val page: RegionPage? = null
)
