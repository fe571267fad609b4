/*
 * Reads and writes the danmaku settings in the settings DataStore. read turns a Preferences
 * snapshot into a DanmakuSettings and passes it through normalize; observe and settingsFlow apply
 * read to every emission of the store's data. warmup does a read, transform, normalize and
 * write-back inside a single DataStore edit, then returns what it wrote.
 */
package app.animation2

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dalnedex.app.core.store.SettingsDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The danmaku settings, kept in the settings DataStore under the keys the settings screen lists.
 * An absent key reads as the DanmakuSettings default; enums are stored by constant name.
 */
object DanmakuSettingsStore {
    /**
     * These key strings are what is stored on disk. Renaming one leaves its old value unread, so
     * that setting falls back to its DanmakuSettings default.
     */
    val ENABLED = booleanPreferencesKey("danmaku_default_enabled")
    val OPACITY = floatPreferencesKey("danmaku_opacity")
    val TEXT_SIZE = intPreferencesKey("danmaku_text_size")
    val FONT_WEIGHT = stringPreferencesKey("danmaku_font_weight")
    val STROKE_WIDTH = intPreferencesKey("danmaku_stroke_width")
    val AREA_RATIO = floatPreferencesKey("danmaku_area_ratio")
    val LANE_DENSITY = stringPreferencesKey("danmaku_lane_density")
    val SPEED = intPreferencesKey("danmaku_speed")
    val FOLLOW_BILI = booleanPreferencesKey("danmaku_follow_bili")
    val AI_SHIELD = booleanPreferencesKey("danmaku_ai_shield")
    val AI_SHIELD_LEVEL = intPreferencesKey("danmaku_ai_shield_level")
    val ALLOW_SCROLL = booleanPreferencesKey("danmaku_allow_scroll")
    val ALLOW_TOP = booleanPreferencesKey("danmaku_allow_top")
    val ALLOW_BOTTOM = booleanPreferencesKey("danmaku_allow_bottom")
    val ALLOW_COLOR = booleanPreferencesKey("danmaku_allow_color")
    val ALLOW_SPECIAL = booleanPreferencesKey("danmaku_allow_special")

    /** The stored settings, snapped to their allowed steps. */
    fun read(preferences: Preferences): DanmakuSettings {
        // A single default instance supplies the fallback for each absent key. For the two enum
        // keys it is also used when fontWeightByName or laneDensityByName gives null for a stored
        // name.
        val defaults = DanmakuSettings()
        // Every read goes through normalize, so observers and warmup's transform get values in the
        // same form that warmup writes.
        return normalize(
            DanmakuSettings(
                enabled = preferences[ENABLED] ?: defaults.enabled,
                opacity = preferences[OPACITY] ?: defaults.opacity,
                textSizeSp = preferences[TEXT_SIZE] ?: defaults.textSizeSp,
                fontWeight = preferences[FONT_WEIGHT]?.let { fontWeightByName(it) } ?: defaults.fontWeight,
                strokeWidthPx = preferences[STROKE_WIDTH] ?: defaults.strokeWidthPx,
                areaRatio = preferences[AREA_RATIO] ?: defaults.areaRatio,
                laneDensity = preferences[LANE_DENSITY]?.let { laneDensityByName(it) } ?: defaults.laneDensity,
                speedLevel = preferences[SPEED] ?: defaults.speedLevel,
                followBiliShield = preferences[FOLLOW_BILI] ?: defaults.followBiliShield,
                aiShieldEnabled = preferences[AI_SHIELD] ?: defaults.aiShieldEnabled,
                aiShieldLevel = preferences[AI_SHIELD_LEVEL] ?: defaults.aiShieldLevel,
                allowScroll = preferences[ALLOW_SCROLL] ?: defaults.allowScroll,
                allowTop = preferences[ALLOW_TOP] ?: defaults.allowTop,
                allowBottom = preferences[ALLOW_BOTTOM] ?: defaults.allowBottom,
                allowColor = preferences[ALLOW_COLOR] ?: defaults.allowColor,
                allowSpecial = preferences[ALLOW_SPECIAL] ?: defaults.allowSpecial,
            )
        )
    }

    /** The settings, again on every change. */
    fun observe(context: Context): Flow<DanmakuSettings> =
        SettingsDataStore.get(context).data.map { read(it) }

    /**
     * Only delegates to observe, so both return the same mapping of the store's data.
     */
    fun settingsFlow(context: Context): Flow<DanmakuSettings> = observe(context)

    /**
     * Applies [transform] to the stored settings and saves its result, snapped to the allowed
     * steps; returns what was saved.
     */
    suspend fun warmup(context: Context, transform: (DanmakuSettings) -> DanmakuSettings): DanmakuSettings {
        // Only a placeholder. DataStore's edit runs the block before it returns, so on a
        // successful edit this holds the normalized value by the time it is returned.
        var saved = DanmakuSettings()
        SettingsDataStore.get(context).edit { preferences ->
            val normalized = normalize(transform(read(preferences)))
            saved = normalized
            // Every field is written, including those equal to their defaults. After one warmup
            // all sixteen keys are present in the store.
            preferences[ENABLED] = normalized.enabled
            preferences[OPACITY] = normalized.opacity
            preferences[TEXT_SIZE] = normalized.textSizeSp
            // Enums are saved by constant name, the form that read passes to fontWeightByName and
            // laneDensityByName.
            preferences[FONT_WEIGHT] = normalized.fontWeight.name
            preferences[STROKE_WIDTH] = normalized.strokeWidthPx
            preferences[AREA_RATIO] = normalized.areaRatio
            preferences[LANE_DENSITY] = normalized.laneDensity.name
            preferences[SPEED] = normalized.speedLevel
            preferences[FOLLOW_BILI] = normalized.followBiliShield
            preferences[AI_SHIELD] = normalized.aiShieldEnabled
            preferences[AI_SHIELD_LEVEL] = normalized.aiShieldLevel
            preferences[ALLOW_SCROLL] = normalized.allowScroll
            preferences[ALLOW_TOP] = normalized.allowTop
            preferences[ALLOW_BOTTOM] = normalized.allowBottom
            preferences[ALLOW_COLOR] = normalized.allowColor
            preferences[ALLOW_SPECIAL] = normalized.allowSpecial
        }
        // If edit throws, the exception propagates and nothing is returned.
        return saved
    }
}
