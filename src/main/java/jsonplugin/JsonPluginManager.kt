package jsonplugin

import android.content.Context
import com.dalnedex.app.core.plugin.json.JsonRulePlugin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json

/**
 * The JSON rule plugins read from filesDir/json_plugins/ *.json at start-up (task
 * plugin_manager_init). Enabled states live in the SharedPreferences "json_plugins" as
 * `enabled_<pluginId>`, hit counters in "json_plugin_stats".
 */
object JsonPluginManager {
    lateinit var appContext: Context
    var initialized = false

    val json = Json { ignoreUnknownKeys = true }

    val plugins = MutableStateFlow<List<JsonPluginEntry>>(emptyList())

    val filterStats = MutableStateFlow<Map<String, Int>>(emptyMap())

    /** Returns why [plugin] can't be used, or null when it can. */
    fun validate(plugin: JsonRulePlugin): String? {
        if (plugin.id.isBlank()) return "id is empty"
        if (plugin.name.isBlank()) return "name is empty"
        if (plugin.type != "feed" && plugin.type != "danmaku") return "unknown type: " + plugin.type
        if (plugin.rules.isEmpty()) return "no rules"
        if (plugin.rules.any { (it.field == null || it.op == null) && it.condition == null }) return "rule without condition"
        return null
    }
}
