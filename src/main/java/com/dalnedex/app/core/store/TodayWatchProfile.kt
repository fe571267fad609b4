package com.dalnedex.app.core.store

import kotlinx.serialization.Serializable

/**
 * What the today-watch recommendations learn from: watched bvids, creator mids, title keywords
 * and the most recent videos.
 */
@Serializable
data class TodayWatchProfile(
    val watchedBvids: Set<String> = emptySet(),
    val creatorMids: Set<Long> = emptySet(),
    val keywords: Set<String> = emptySet(),
    val recentVideos: List<WatchedVideo> = emptyList()
)
