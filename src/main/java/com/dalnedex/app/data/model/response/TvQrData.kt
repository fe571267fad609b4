package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * authCode is sent when polling.
 */
@Serializable
data class TvQrData(
    val url: String = "",
    @SerialName("auth_code")
    val authCode: String = ""
)
