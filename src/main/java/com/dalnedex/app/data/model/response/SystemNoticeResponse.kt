/*
 * Holds a decoded system-notice reply with its status fields and an optional list of
 * SystemNoticeItem entries.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to these values, and data
 * becomes null.
 */
@Serializable
data class SystemNoticeResponse(
    val code: Int = 0,
    val message: String = "",
    val msg: String = "",
    val ttl: Int = 1,
    val data: List<SystemNoticeItem>? = null
)
