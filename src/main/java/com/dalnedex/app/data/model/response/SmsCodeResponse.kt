/*
 * Models an SMS code reply with a code, a message and an optional nested SmsCodeData.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SmsCodeResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SmsCodeData? = null
)
