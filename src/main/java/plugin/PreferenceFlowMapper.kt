package plugin

import android.content.Context
import app.plugin.pluginDataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Writes under plugin_config_<id>, the key readConfig reads; a second save for the same id
 * replaces the first.
 */
suspend fun saveConfig(context: Context, pluginId: String, configJson: String) {
    val key = stringPreferencesKey("plugin_config_$pluginId")
    context.pluginDataStore.edit { prefs ->
        prefs[key] = configJson
    }
}
