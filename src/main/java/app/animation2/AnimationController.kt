package app.animation2

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.audio.NormalizationLevel
import com.dalnedex.app.core.store.PlaybackRateUtils
import com.dalnedex.app.core.store.PlayerSettings
import com.dalnedex.app.core.store.SettingsDataStore
import com.dalnedex.app.core.store.StoreActionSuspendLambda

/**
 * The player's settings: remember the last speed, the default speed, the last speed, the volume
 * calibration scale, the audio balance level and audio passthrough. They are kept in the settings
 * DataStore and mirrored in `playback_speed_cache`, which the player settings are read from at
 * start.
 */
object AnimationController {
    val primarySwitchKey = booleanPreferencesKey("settings_remember_last_speed")
    @JvmField val PROPERTY_A = floatPreferencesKey("settings_default_speed")
    @JvmField val PROPERTY_B = floatPreferencesKey("settings_last_speed")
    @JvmField val PROPERTY_C = floatPreferencesKey("settings_volume_calibration")
    val secondarySwitchKey = booleanPreferencesKey("settings_audio_passthrough")
    val balanceKey = stringPreferencesKey("settings_volume_balance")

    private fun speedCache(context: Context) = context.getSharedPreferences("playback_speed_cache", Context.MODE_PRIVATE)

    suspend fun setEnabled(context: Context, enabled: Boolean) {
        SettingsDataStore.get(context).edit(StoreActionSuspendLambda(enabled, null, 9) as suspend (MutablePreferences) -> Unit)
        speedCache(context).edit().putBoolean("remember_last_speed", enabled).apply()
        applyStartSpeed(context)
    }

    suspend fun setPlaybackRate(context: Context, rate: Float) {
        SettingsDataStore.get(context).edit { it[PROPERTY_A] = rate }
        speedCache(context).edit().putFloat("default_speed", rate).apply()
        applyStartSpeed(context)
    }

    /** The speed the next player starts at, by the start-up's rule: the last speed while remember_last_speed is on, else the default. */
    private fun applyStartSpeed(context: Context) {
        val cache = speedCache(context)
        PlayerSettings.defaultSpeed = PlaybackRateUtils.clampPlaybackRate(cache.getFloat(if (cache.getBoolean("remember_last_speed", false)) "last_speed" else "default_speed", 1.0f))
    }

    suspend fun setLastSpeed(context: Context, speed: Float) {
        SettingsDataStore.get(context).edit { it[PROPERTY_B] = speed }
        speedCache(context).edit().putFloat("last_speed", speed).apply()
    }

    /** The volume calibration scale; 1.0 leaves the volume unchanged. */
    suspend fun setCustomSpeed(context: Context, speed: Float) {
        SettingsDataStore.get(context).edit { it[PROPERTY_C] = speed }
        speedCache(context).edit().putFloat("volume_calibration_scale", speed).apply()
    }

    /** The audio balance (loudness normalisation) level, stored by its lower-case name. */
    suspend fun setAudioBalance(context: Context, level: NormalizationLevel) {
        val key = level.name.lowercase()
        SettingsDataStore.get(context).edit { it[balanceKey] = key }
        speedCache(context).edit().putString("audio_balance_level", key).apply()
    }

    suspend fun setAudioPassthrough(context: Context, enabled: Boolean) {
        SettingsDataStore.get(context).edit(StoreActionSuspendLambda(enabled, null, 10) as suspend (MutablePreferences) -> Unit)
        speedCache(context).edit().putBoolean("audio_passthrough", enabled).apply()
    }
}
