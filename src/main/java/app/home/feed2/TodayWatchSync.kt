/*
 * Two HomeViewModel extensions align today-watch mode with the plugin system. One reacts to a new
 * config, and the other to a new plugin list, where it also restarts the job that collects plugin
 * updates. Both call applyConfig before updateAutoSwitch. They request a refill when the history
 * sample limit or refresh token changed; the plugin-list path also refills when the plan is empty.
 */
package app.home.feed2

import androidx.lifecycle.viewModelScope
import app.network2.TodayWatchPlugin
import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import kotlinx.coroutines.launch
import plugin.PluginInfo
import plugin.PluginManager

internal fun HomeViewModel.syncWithPluginConfig(config: TodayWatchPluginConfig) {
    val previousConfig = modeFlow.value.config
    val plugins = PluginManager.pluginsState
    // Enabled only if an entry with id "today_watch" exists and is enabled.
    val pluginEnabled = plugins.value.any { info ->
        info.plugin.id == "today_watch" && info.enabled
    }
    applyConfig(enabled = pluginEnabled, config = config)
    val shouldRefill = previousConfig.historySampleLimit != config.historySampleLimit ||
        previousConfig.refreshTriggerToken != config.refreshTriggerToken
    // The mode flag is read after applyConfig, so it reflects the new state.
    if (modeFlow.value.enabled) {
        updateAutoSwitch(shouldRefill = shouldRefill)
    }
}

internal fun HomeViewModel.syncWithPlugins(plugins: List<PluginInfo>) {
    // Null when the entry is missing or is not a TodayWatchPlugin; the config then falls back to
    // the defaults.
    val plugin = plugins.find { it.plugin.id == "today_watch" }?.plugin as? TodayWatchPlugin
    val pluginEnabled = plugins.find { it.plugin.id == "today_watch" }?.enabled == true
    val config = plugin?.config?.value ?: TodayWatchPluginConfig()
    val previousConfig = modeFlow.value.config
    pendingUpdate = plugin
    applyConfig(enabled = pluginEnabled, config = config)
    // The previous collector is cancelled first, so at most one job collects updates.
    loadJob?.cancel()
    if (plugin != null) {
        loadJob = viewModelScope.launch {
            collectPluginUpdates(plugin = plugin, viewModel = this@syncWithPlugins)
        }
    }
    if (pluginEnabled) {
        // An empty plan also forces a refill, for example when the mode has just been enabled.
        val shouldRefill = previousConfig.historySampleLimit != config.historySampleLimit ||
            previousConfig.refreshTriggerToken != config.refreshTriggerToken ||
            modeFlow.value.plan.videos.isEmpty()
        updateAutoSwitch(shouldRefill = shouldRefill)
    }
}
