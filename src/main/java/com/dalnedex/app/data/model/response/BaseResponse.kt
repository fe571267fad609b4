package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Status-only response, for calls whose data is not read.
 */
@Serializable
data class BaseResponse(
    val code: Int = 0,
    val message: String = ""
)
