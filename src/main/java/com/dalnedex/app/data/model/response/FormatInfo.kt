package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Live stream format (flv, ts, fmp4) with its codecs.
 */
@Serializable
data class FormatInfo(
    @SerialName("format_name")
    val formatName: String = "",
    val codec: List<CodecInfo> = emptyList()
)
