package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 观看人数文案
 */
@Serializable
data class LiveWatchedShow(
    @SerialName("text_small")
    val textSmall: String = "",
    @SerialName("text_large")
    val textLarge: String = ""
)
