/*
 * Maps protocol_name and an optional list of FormatInfo entries, and an absent format key stays
 * null rather than empty.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StreamInfo(
    @SerialName("protocol_name") val protocolName: String = "",
    @SerialName("format") val format: List<FormatInfo>? = null
)
