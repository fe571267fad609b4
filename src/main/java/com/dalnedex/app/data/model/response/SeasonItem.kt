/*
 * Pairs a decoded SeasonMeta with the recent_aids list of Long values; defaults make both keys
 * optional when decoding.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeasonItem(
    val meta: SeasonMeta = SeasonMeta(),
    @SerialName("recent_aids") val recent_aids: List<Long> = emptyList(),
)
