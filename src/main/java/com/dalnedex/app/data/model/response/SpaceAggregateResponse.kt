/*
 * Decodes a code, message and optional data payload, which stays null if absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceAggregateResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SpaceAggregateData? = null
)
