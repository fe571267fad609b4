package jsonplugin

import com.dalnedex.app.core.plugin.json.JsonRulePlugin

/**
 * A loaded JSON rule plugin with its enabled state; [error] is null for a plugin that loaded
 * cleanly.
 */
data class JsonPluginEntry(
    val plugin: JsonRulePlugin,
    val enabled: Boolean,
    val error: String?
)
