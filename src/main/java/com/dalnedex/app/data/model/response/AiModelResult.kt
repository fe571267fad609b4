/*
 * Holds a decoded AI result: a summary, outline entries and subtitles, tagged by a numeric result
 * type.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys still decode; "result_type" is the key that is read.
 */
@Serializable
data class AiModelResult(
    @SerialName(value = "result_type")
    val resultType: Int = 0,
    val summary: String = "",
    val outline: List<AiOutline> = emptyList(),
    val subtitle: List<AiSubtitle> = emptyList()
)
