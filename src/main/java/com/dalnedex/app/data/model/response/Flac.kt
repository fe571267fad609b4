/*
 * Whether a FLAC track is shown, and that track when present.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Flac(
    val display: Boolean = false,
    val audio: DashAudio? = null
)
