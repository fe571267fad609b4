/*
 * Serializable reply envelope: fields missing from the payload take their defaults, and data stays
 * null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
/**
 * 雪碧图响应
 */
data class GarvorixResponse(
    val code: Int = 0,
    val message: String = "",
    val data: GarvorixData? = null,
)
