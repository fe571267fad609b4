/*
 * Serializable envelope of a numeric code, a message and an optional CaptchaData payload; any
 * missing field decodes to its default.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CaptchaResponse(
    val code: Int = 0,
    val message: String = "",
    val data: CaptchaData? = null
)
