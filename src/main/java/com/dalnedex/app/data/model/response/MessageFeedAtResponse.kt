/*
 * Feed reply envelope; every field has a default, so absent keys still decode and data stays null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class MessageFeedAtResponse(
    val code: Int = 0,
    val message: String = "",
    val msg: String = "",
    val ttl: Int = 1,
    val data: MessageFeedAtData? = null
)
