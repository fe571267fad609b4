/*
 * Response envelope whose code, message and data fall back to defaults when the JSON omits them.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DynamicPortalResponse(
    val code: Int = 0,
    val message: String = "",
    val data: DynamicPortalData? = null
)
