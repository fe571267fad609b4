/*
 * Payload of the hot-search response, holding optional trending data.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * A missing "trending" key decodes to null.
 */
@Serializable
data class HotSearchData(
    val trending: TrendingData? = null
)
