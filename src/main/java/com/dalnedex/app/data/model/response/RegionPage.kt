/*
 * Paging of a region list: count, num and size, each defaulting to 0.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RegionPage(
    val count: Int = 0,
    val num: Int = 0,
    val size: Int = 0
)
