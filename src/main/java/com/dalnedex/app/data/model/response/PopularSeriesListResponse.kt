/*
 * Response envelope; absent fields default to code 0, an empty message and null data.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PopularSeriesListResponse(
    val code: Int = 0,
    val message: String = "",
    val data: PopularSeriesListData? = null
)
