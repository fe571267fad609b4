package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * duration is in seconds.
 */
@Serializable
data class SpaceAudioItem(
    val id: Long = 0,
    val title: String = "",
    val cover: String = "",
    val duration: Int = 0
)
