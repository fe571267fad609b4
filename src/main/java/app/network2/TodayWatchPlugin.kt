package app.network2

import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import plugin.Plugin
import plugin.PluginManager
import plugin.readConfig
import plugins.HomeFeedPlugin

/**
 * The Today Watch plugin ("today_watch"); its config is kept under `plugin_config_today_watch`.
 */
class TodayWatchPlugin : Plugin, HomeFeedPlugin {
    override val id: String = "today_watch"
    override val name: String = "Today Watch"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val json = Json { ignoreUnknownKeys = true }

    val config = MutableStateFlow(TodayWatchPluginConfig())

    /** The running clear of the local personalization, cancelled when another one starts. */
    var refreshJob: Job? = null

    override fun onEnable() = Unit

    override fun onDisable() = Unit

    /** Applies [newConfig] at once and persists it. */
    fun updateConfig(newConfig: TodayWatchPluginConfig) {
        config.value = newConfig
        // The save logs a failure rather than throwing it.
        scope.launch(block = PluginCoroutineTask(this, newConfig, null, 1) as suspend CoroutineScope.() -> Unit)
    }

    /** Reads back the config saved under `plugin_config_today_watch`, if any. */
    suspend fun reload() {
        readConfig(PluginManager.appContext, id)?.let { config.value = json.decodeFromString(TodayWatchPluginConfig.serializer(), it) }
    }
}
