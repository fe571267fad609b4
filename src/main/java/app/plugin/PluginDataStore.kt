package app.plugin

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The plugins' DataStore, filesDir/datastore/plugin_prefs.preferences_pb: `plugin_enabled_<id>`
 * (Boolean) and `plugin_config_<id>` (the plugin's config as a JSON string).
 */
val Context.pluginDataStore: DataStore<Preferences> by preferencesDataStore(name = "plugin_prefs")
