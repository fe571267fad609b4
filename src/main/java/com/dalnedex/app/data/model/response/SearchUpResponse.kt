/*
 * Serializable search reply with a status code, message and optional payload.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when any of these fields is absent.
 */
@Serializable
data class SearchUpResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SearchUpData? = null
)
