package com.dalnedex.app.core.store

import kotlinx.serialization.Serializable

/**
 * How much of one creator was watched today; ordered by lastWatchAtSec, then totalWatchSec.
 */
@Serializable
data class TodayWatchCreatorProfile(
    val mid: Long,
    val name: String = "",
    val totalWatchSec: Long = 0L,
    val lastWatchAtSec: Long = 0L
)
