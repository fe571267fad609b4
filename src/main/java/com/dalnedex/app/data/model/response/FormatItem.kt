package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of support_formats: a quality and the codecs it is offered in.
 */
@Serializable
data class FormatItem(
    val quality: Int = 0,
    val format: String = "",
    @SerialName("new_description")
    val newDescription: String = "",
    @SerialName("display_desc")
    val displayDesc: String = "",
    val codecs: List<String>? = null
)
