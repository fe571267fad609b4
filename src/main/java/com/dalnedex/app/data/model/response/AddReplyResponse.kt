/*
 * Envelope of the add-reply call: status code, message and optional AddReplyData.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class AddReplyResponse(
    val code: Int = 0,
    val message: String = "",
    val data: AddReplyData? = null
)
