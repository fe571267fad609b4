/*
 * Wraps mobile feed data with the response code and message.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class MobileFeedResponse(
    val code: Int = 0,
    val message: String = "",
    val data: MobileFeedData? = null
)
