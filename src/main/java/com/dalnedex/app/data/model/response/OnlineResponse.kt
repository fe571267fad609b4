/*
 * Response envelope with code, message and optional OnlineData; absent fields take defaults.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class OnlineResponse(
    val code: Int = 0,
    val message: String = "",
    val data: OnlineData? = null
)
