package plugins

import com.dalnedex.app.feature.plugin.SponsorBlockConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import app.network2.PluginCoroutineTask
import plugin.Plugin
import plugin.PluginManager
import plugin.readConfig

/**
 * The SponsorBlock plugin ("sponsor_block"); its config is kept under `plugin_config_sponsor_block`.
 */
class SponsorBlockPlugin : Plugin, SkipPlugin {
    override val id: String = "sponsor_block"
    override val name: String = "SponsorBlock"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val json = Json { ignoreUnknownKeys = true }

    val config = MutableStateFlow(SponsorBlockConfig())

    override fun onEnable() = Unit

    override fun onDisable() = Unit

    /** Applies [newConfig] at once and persists it. */
    fun update(newConfig: SponsorBlockConfig) {
        config.value = newConfig
        // The save logs a failure rather than throwing it.
        scope.launch(block = PluginCoroutineTask(this, newConfig, null, 0) as suspend CoroutineScope.() -> Unit)
    }

    /** Reads back the config saved under `plugin_config_sponsor_block`, if any. */
    suspend fun load() {
        readConfig(PluginManager.appContext, id)?.let { config.value = json.decodeFromString(SponsorBlockConfig.serializer(), it) }
    }
}
