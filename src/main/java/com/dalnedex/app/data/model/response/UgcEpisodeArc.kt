/*
 * Nested episode details decoded from JSON; absent keys fall back to zero, empty text or a null
 * stat.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class UgcEpisodeArc(
    val aid: Long = 0L,
    val pic: String = "",
    val title: String = "",
    val duration: Int = 0,
    val stat: Stat? = null
)
