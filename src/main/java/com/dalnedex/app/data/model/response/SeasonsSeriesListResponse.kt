/*
 * Top-level response envelope; omitted code, message or data fields take their declared defaults.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SeasonsSeriesListResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SeasonsSeriesData? = null,
)
