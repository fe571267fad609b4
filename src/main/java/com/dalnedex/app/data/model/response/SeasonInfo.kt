/*
 * Decodes one season entry from JSON with kotlinx.serialization, mapping snake_case keys; defaults
 * let any absent key decode to zero or empty.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeasonInfo(
    @SerialName("season_id") val seasonId: Long = 0L,
    @SerialName("season_title") val seasonTitle: String = "",
    val title: String = "",
    val cover: String = "",
    val badge: String = "",
    @SerialName("is_new") val isNew: Int = 0,
)
