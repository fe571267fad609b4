/*
 * Maps the JSON field captcha_key into captchaKey when an SMS code reply is deserialized.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmsCodeData(
    @SerialName("captcha_key") val captchaKey: String = ""
)
