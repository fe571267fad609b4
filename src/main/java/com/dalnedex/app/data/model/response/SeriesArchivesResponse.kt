/*
 * Series videos envelope; data is null when the key is missing.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SeriesArchivesResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SeriesArchivesData? = null
)
