package com.dalnedex.app.core.store

import kotlinx.serialization.Serializable

/**
 * A video recorded in the today-watch profile.
 */
@Serializable
data class WatchedVideo(
    val bvid: String,
    val title: String = "",
    val creatorName: String = "",
    val mid: Long = 0L,
    val watchedAt: Long = 0L
)
