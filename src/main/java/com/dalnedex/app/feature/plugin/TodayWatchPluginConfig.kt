package com.dalnedex.app.feature.plugin

import com.dalnedex.app.ui.home.TodayWatchMode
import kotlinx.serialization.Serializable

/**
 * Config of the today-watch plugin ("today_watch").
 */
@Serializable
data class TodayWatchPluginConfig(
    val showReasonHint: Boolean = true,
    val queuePreviewLimit: Int = 5,
    val historySampleLimit: Int = 50,
    val refreshTriggerToken: Long = 0L,
    val resultCount: Int = 20,
    val candidatePoolSize: Int = 100,
    val refreshIntervalHours: Int = 6,
    val currentMode: TodayWatchMode = TodayWatchMode.RELAX,
    /** When the config or the personalization it drives last changed (epoch ms). */
    val lastUpdated: Long = 0L
)
