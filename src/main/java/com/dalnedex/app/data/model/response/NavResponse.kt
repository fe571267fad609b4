/*
 * Serializable envelope pairing an integer code with optional NavData; defaults let absent fields
 * decode.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class NavResponse(
    val code: Int = 0,
    val data: NavData? = null
)
