package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * url is the content of the QR code; qrcodeKey is sent when polling.
 */
@Serializable
data class QrData(
    val url: String = "",
    @SerialName("qrcode_key")
    val qrcodeKey: String = ""
)
