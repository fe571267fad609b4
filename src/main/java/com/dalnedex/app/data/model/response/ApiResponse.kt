package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Response whose payload has no response class of its own: code, message and data.
 */
@Serializable
data class ApiResponse<T>(
    val code: Int = 0,
    val message: String = "",
    val data: T? = null
)
