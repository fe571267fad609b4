package app.home.feed2

import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import com.dalnedex.app.ui.home.TodayWatchMode

/** 今日必看界面状态 */
data class TodayWatchUiState(
    val enabled: Boolean,
    val config: TodayWatchPluginConfig,
    val mode: TodayWatchMode,
    val plan: TodayWatchPlan,
    val isLoading: Boolean,
    val errorMessage: String?
)
