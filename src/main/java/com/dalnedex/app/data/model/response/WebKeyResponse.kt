/*
 * Response envelope with code, message and optional WebKeyData, all defaulted.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class WebKeyResponse(
    val code: Int = 0,
    val message: String = "",
    val data: WebKeyData? = null
)
