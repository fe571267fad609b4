/*
 * Serializable type code with an optional list of DashAudio entries.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Dolby(
    val type: Int = 0,
    val audio: List<DashAudio>? = null
)
