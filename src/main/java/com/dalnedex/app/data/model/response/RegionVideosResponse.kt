/*
 * Serializable envelope holding a code, a message and optional RegionVideosData; missing fields
 * fall back to 0, empty text or null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RegionVideosResponse(
    val code: Int = 0,
    val message: String = "",
    val data: RegionVideosData? = null
)
