/*
 * Turns each incoming DataStore Preferences snapshot into the single setting chosen by an integer
 * variant and emits that value downstream. Each emit call casts the value to Preferences, reads
 * one key from AppPreferenceStore and passes the result on. Missing booleans get a fixed default,
 * enum-like settings go through their fromValue converters, and the refresh count is clamped. The
 * adapter holds no state beyond its two constructor values.
 */
package com.dalnedex.app.core.store

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Reads the preference selected by [variant], applies its default and forwards it to [collector].
class SettingsFlowAdapter(
    val collector: FlowCollector<Any?>,
    val variant: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Variants 0 to 15 each pick one key, and any other value, negatives included, falls to
        // the last branch, the two-column flag.
        when (variant) {
            0 -> {
                // The cast throws ClassCastException for a non-Preferences value; variants 0 and 1
                // emit the raw value, which is null when the key is unset.
                val preferences = value as Preferences
                collector.emit(preferences[AppPreferenceStore.KEY_SETTINGS_SCHEME])
            }
            1 -> {
                val preferences = value as Preferences
                collector.emit(preferences[AppPreferenceStore.KEY_ADDR_TV])
            }
            2 -> {
                val preferences = value as Preferences
                // Boolean branches substitute a default when the key is absent: true here and for
                // variants 7, 10 and 13, false for 6, 9, 11, 15 and the fallback.
                collector.emit(preferences[AppPreferenceStore.KEY_AUTO_HIGHEST_QUALITY] ?: true)
            }
            3 -> {
                val preferences = value as Preferences
                // Converters like this one receive the stored value, possibly null, and decide the
                // emitted result themselves.
                collector.emit(DynamicVisibility.fromValue(preferences[AppPreferenceStore.KEY_DYNAMIC_PAGE_DISPLAY_MODE]))
            }
            4 -> {
                val preferences = value as Preferences
                collector.emit(LoginMode.fromValue(preferences[AppPreferenceStore.KEY_FEED_API_TYPE]))
            }
            5 -> {
                val preferences = value as Preferences
                // A missing count defaults to 20, and stored values clamp into 10..40, so 5
                // becomes 10, 55 becomes 40 and 25 passes unchanged.
                collector.emit((preferences[AppPreferenceStore.KEY_HOME_REFRESH_COUNT] ?: 20).coerceIn(10, 40))
            }
            6 -> {
                val preferences = value as Preferences
                collector.emit(preferences[AppPreferenceStore.KEY_IPV4_ONLY] ?: false)
            }
            7 -> {
                val preferences = value as Preferences
                collector.emit(preferences[AppPreferenceStore.KEY_AUTO_RESUME] ?: true)
            }
            8 -> {
                val preferences = value as Preferences
                collector.emit(AutoNextMode.fromValue(preferences[AppPreferenceStore.KEY_PLAYBACK_END]))
            }
            9 -> {
                val preferences = value as Preferences
                collector.emit(preferences[AppPreferenceStore.KEY_PRIVACY_MODE] ?: false)
            }
            10 -> {
                val preferences = value as Preferences
                collector.emit(preferences[AppPreferenceStore.KEY_SHOW_ONLINE_COUNT] ?: true)
            }
            11 -> {
                val preferences = value as Preferences
                collector.emit(preferences[AppPreferenceStore.KEY_SINGLE_BACK_TO_HOME] ?: false)
            }
            12 -> {
                val preferences = value as Preferences
                collector.emit(ThemeMode.fromValue(preferences[AppPreferenceStore.KEY_THEME_MODE]))
            }
            13 -> {
                val preferences = value as Preferences
                collector.emit(preferences[AppPreferenceStore.KEY_AUTO_CONT_PLAY] ?: true)
            }
            14 -> {
                val preferences = value as Preferences
                // The stored user agent, or null, goes through normalizeUserAgent instead of being
                // emitted as stored.
                collector.emit(AppPreferenceStore.normalizeUserAgent(preferences[AppPreferenceStore.KEY_USER_AGENT]))
            }
            15 -> {
                val preferences = value as Preferences
                collector.emit(preferences[AppPreferenceStore.KEY_VIDEO_DETAIL_COMMENTS] ?: false)
            }
            else -> {
                val preferences = value as Preferences
                collector.emit(preferences[AppPreferenceStore.KEY_HORIZONTAL_VIDEO_USE_TWO_COLUMN] ?: false)
            }
        }
    }
}
