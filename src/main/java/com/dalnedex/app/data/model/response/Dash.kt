/*
 * The video list defaults to empty, while audio, dolby and flac stay null when the response omits
 * them.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Dash(
    val duration: Int = 0,
    val video: List<DashVideo> = emptyList(),
    val audio: List<DashAudio>? = null,
    val dolby: Dolby? = null,
    val flac: Flac? = null
)
