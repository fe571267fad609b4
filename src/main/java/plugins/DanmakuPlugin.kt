package plugins

import com.dalnedex.app.feature.plugin.DanmakuEnhanceConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import plugin.Plugin
import plugin.PluginManager
import plugin.readConfig
import plugin.saveConfig

/**
 * The danmaku enhance plugin ("danmaku_enhance"); its config is kept under `plugin_config_danmaku_enhance`.
 */
class DanmakuPlugin : Plugin {
    override val id: String = "danmaku_enhance"
    override val name: String = "\u5f39\u5e55\u589e\u5f3a"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val json = Json { ignoreUnknownKeys = true }

    val config = MutableStateFlow(DanmakuEnhanceConfig())

    override fun onEnable() = Unit

    override fun onDisable() = Unit

    /** Applies [newConfig] at once and persists it. */
    fun updateConfig(newConfig: DanmakuEnhanceConfig) {
        config.value = newConfig
        scope.launch {
            saveConfig(PluginManager.appContext, id, json.encodeToString(DanmakuEnhanceConfig.serializer(), newConfig))
        }
    }

    /** Reads back the config saved under `plugin_config_danmaku_enhance`, if any. */
    suspend fun load() {
        readConfig(PluginManager.appContext, id)?.let { config.value = json.decodeFromString(DanmakuEnhanceConfig.serializer(), it) }
    }
}
