/*
 * Decodes a response of code, message and optional data; fields missing from the input take these
 * defaults.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PopularSeriesOneResponse(
    val code: Int = 0,
    val message: String = "",
    val data: PopularSeriesOneData? = null
)
