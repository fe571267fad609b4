/*
 * Decodes a status code, message and optional feed payload.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to defaults, and absent data stays null.
 */
@Serializable
data class DynamicFeedResponse(
    val code: Int = 0,
    val message: String = "",
    val data: DynamicFeedData? = null
)
