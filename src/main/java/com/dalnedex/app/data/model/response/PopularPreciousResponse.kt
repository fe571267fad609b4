/*
 * Response envelope of a code, a message and an optional PopularPreciousData payload, which is
 * null when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PopularPreciousResponse(
    val code: Int = 0,
    val message: String = "",
    val data: PopularPreciousData? = null
)
