package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One codec of a live stream format: the qualities it offers and the hosts that serve it.
 */
@Serializable
data class CodecInfo(
    @SerialName("codec_name")
    val codecName: String = "",
    @SerialName("current_qn")
    val currentQn: Int = 0,
    @SerialName("accept_qn")
    val acceptQn: List<Int> = emptyList(),
    @SerialName("base_url")
    val baseUrl: String = "",
    @SerialName("url_info")
    val urlInfo: List<UrlInfo> = emptyList()
)
