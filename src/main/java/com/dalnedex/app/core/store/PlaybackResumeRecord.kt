package com.dalnedex.app.core.store

import kotlinx.serialization.Serializable

/**
 * Resume point of one video, kept in "playback_resume_store" under "resume_<bvid>".
 */
@Serializable
data class PlaybackResumeRecord(
    val bvid: String = "",
    val cid: Long = 0L,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val updatedAtMs: Long = 0L
)
