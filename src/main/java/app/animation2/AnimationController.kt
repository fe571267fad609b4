package app.animation2

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import com.dalnedex.app.core.store.SettingsDataStore

/**
 * The player's speed settings: remember the last speed, the default speed and the custom speed.
 * They are kept in the settings DataStore and mirrored in `playback_speed_cache`, which the player
 * settings are read from at start.
 */
object AnimationController {
    val primarySwitchKey = booleanPreferencesKey("settings_remember_last_speed")
    val PROPERTY_A = floatPreferencesKey("settings_default_speed")
    val PROPERTY_B = floatPreferencesKey("settings_last_speed")

    private fun speedCache(context: Context) = context.getSharedPreferences("playback_speed_cache", Context.MODE_PRIVATE)

    suspend fun setEnabled(context: Context, enabled: Boolean) {
        SettingsDataStore.get(context).edit { it[primarySwitchKey] = enabled }
        speedCache(context).edit().putBoolean("remember_last_speed", enabled).apply()
    }

    suspend fun setPlaybackRate(context: Context, rate: Float) {
        SettingsDataStore.get(context).edit { it[PROPERTY_A] = rate }
        speedCache(context).edit().putFloat("default_speed", rate).apply()
    }

    suspend fun setCustomSpeed(context: Context, speed: Float) {
        SettingsDataStore.get(context).edit { it[PROPERTY_B] = speed }
        speedCache(context).edit().putFloat("last_speed", speed).apply()
    }
}
