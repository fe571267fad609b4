package plugin

import android.content.Context
import app.plugin.pluginDataStore
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

private val json = Json { ignoreUnknownKeys = true }

/**
 * Takes the first emission of the DataStore data, its current snapshot, and returns null if no
 * config was saved.
 */
suspend fun readConfig(context: Context, pluginId: String): String? {
    val key = stringPreferencesKey("plugin_config_$pluginId")
    return context.pluginDataStore.data.map { prefs -> prefs[key] }.first()
}

/**
 * Unlike isPluginEnabled, returns null when no value was ever stored, so callers can tell
 * never-set apart from false.
 */
suspend fun readEnabled(context: Context, pluginId: String): Boolean? {
    val key = booleanPreferencesKey("plugin_enabled_$pluginId")
    return context.pluginDataStore.data.map { prefs -> prefs[key] }.first()
}

suspend fun isPluginEnabled(context: Context, pluginId: String): Boolean {
    val key = booleanPreferencesKey("plugin_enabled_$pluginId")
    // A missing entry reads as false, so a new plugin starts disabled.
    return context.pluginDataStore.data.map { prefs -> prefs[key] ?: false }.first()
}
