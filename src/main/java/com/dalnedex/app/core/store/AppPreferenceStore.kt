package com.dalnedex.app.core.store

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * App settings kept in the settings DataStore.
 */
object AppPreferenceStore {
    /** Shown, and sent, while settings_user_agent is unset or blank. */
    const val DEFAULT_USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36"

    /** SharedPreferences that mirror the settings read before the DataStore has loaded. */
    const val SYNC_CACHE = "settings_sync_cache"

    val KEY_SETTINGS_SCHEME = stringPreferencesKey("settings_scheme")
    val KEY_ADDR_TV = stringPreferencesKey("addr_tv")
    val KEY_AUTO_HIGHEST_QUALITY = booleanPreferencesKey("settings_auto_highest_quality")
    val KEY_DYNAMIC_PAGE_DISPLAY_MODE = stringPreferencesKey("settings_dynamic_page_display_mode")
    val KEY_FEED_API_TYPE = stringPreferencesKey("settings_feed_api_type")
    val KEY_HOME_REFRESH_COUNT = intPreferencesKey("settings_home_refresh_count")
    val KEY_IPV4_ONLY = booleanPreferencesKey("settings_ipv4_only")
    val KEY_AUTO_RESUME = booleanPreferencesKey("settings_auto_resume")
    val KEY_PLAYBACK_END = stringPreferencesKey("settings_playback_end")
    val KEY_PRIVACY_MODE = booleanPreferencesKey("settings_privacy_mode")
    val KEY_SHOW_ONLINE_COUNT = booleanPreferencesKey("settings_show_online_count")
    val KEY_SINGLE_BACK_TO_HOME = booleanPreferencesKey("settings_single_back_to_home")
    val KEY_THEME_MODE = stringPreferencesKey("settings_theme_mode")
    val KEY_AUTO_CONT_PLAY = booleanPreferencesKey("auto_cont_play")
    val KEY_USER_AGENT = stringPreferencesKey("settings_user_agent")
    val KEY_VIDEO_DETAIL_COMMENTS = booleanPreferencesKey("settings_video_detail_comments")
    val KEY_HORIZONTAL_VIDEO_USE_TWO_COLUMN = booleanPreferencesKey("horizontal_video_use_two_column")
    val KEY_UPDATE_CONTENT_ON_TAB_FOCUS = booleanPreferencesKey("settings_update_content_on_tab_focus")
    val KEY_WATCH_LATER_IN_TOP_TABS = booleanPreferencesKey("settings_watch_later_in_top_tabs")

    val valueKey = KEY_USER_AGENT
    private val autoResumeKey = KEY_AUTO_RESUME
    private val autoHighestQualityKey = KEY_AUTO_HIGHEST_QUALITY
    private val privacyModeKey = KEY_PRIVACY_MODE
    private val singleBackToHomeKey = KEY_SINGLE_BACK_TO_HOME

    /** The user agent to show and send: a blank or unset value means the default. */
    @JvmStatic
    fun normalizeUserAgent(value: String?): String =
        value?.trim()?.takeIf { it.isNotEmpty() } ?: DEFAULT_USER_AGENT

    /** Resume at the saved position without asking; on when unset. */
    @JvmStatic
    fun isAutoResumeEnabled(context: Context): Boolean = runBlocking {
        SettingsDataStore.get(context).data.first()[autoResumeKey] ?: true
    }

    /** Pick the highest quality automatically; on when unset. */
    @JvmStatic
    fun isWifiAutoEnabled(context: Context): Boolean = runBlocking {
        SettingsDataStore.get(context).data.first()[autoHighestQualityKey] ?: true
    }

    /** Privacy mode: no play reports or heartbeats are sent; off when unset. */
    @JvmStatic
    fun isReportingSuppressed(context: Context): Boolean = runBlocking {
        SettingsDataStore.get(context).data.first()[privacyModeKey] ?: false
    }

    /** Only IPv4 addresses are used for connections; off when unset. */
    @JvmStatic
    fun isIpv4Only(context: Context): Boolean = runBlocking {
        SettingsDataStore.get(context).data.first()[KEY_IPV4_ONLY] ?: false
    }

    /** Back from a detail page returns straight home; off when unset. */
    @JvmStatic
    fun returnHomeOnBackFlow(context: Context): Flow<Boolean> =
        SettingsDataStore.get(context).data.map { it[singleBackToHomeKey] ?: false }

    /** Saves the user agent, and mirrors it for the HTTP interceptor, which can't suspend. */
    @JvmStatic
    suspend fun saveValue(context: Context, value: String) {
        SettingsDataStore.get(context).edit { it[valueKey] = value }
        context.getSharedPreferences(SYNC_CACHE, Context.MODE_PRIVATE).edit().putString("settings_user_agent", value).apply()
    }

    // The settings screen's writers. Settings read before the DataStore has loaded are mirrored
    // in settings_sync_cache as well.

    private suspend fun <T> save(context: Context, key: Preferences.Key<T>, value: T) {
        SettingsDataStore.get(context).edit { it[key] = value }
    }

    /** Writes one of the boolean settings through the store's edit lambda of that [variant]. */
    private suspend fun editSwitch(context: Context, enabled: Boolean, variant: Int) {
        SettingsDataStore.get(context).edit(StoreActionSuspendLambda(enabled, null, variant) as suspend (MutablePreferences) -> Unit)
    }

    private fun syncCache(context: Context) =
        context.getSharedPreferences(SYNC_CACHE, Context.MODE_PRIVATE)

    @JvmStatic
    suspend fun setShowOnlineCount(context: Context, enabled: Boolean) =
        editSwitch(context, enabled, 0)

    @JvmStatic
    suspend fun setVideoDetailComments(context: Context, enabled: Boolean) {
        editSwitch(context, enabled, 1)
        syncCache(context).edit().putBoolean("video_detail_comments", enabled).apply()
    }

    @JvmStatic
    suspend fun setUpdateContentOnTabFocus(context: Context, enabled: Boolean) =
        editSwitch(context, enabled, 2)

    @JvmStatic
    suspend fun setWatchLaterInTopTabs(context: Context, enabled: Boolean) =
        editSwitch(context, enabled, 3)

    @JvmStatic
    suspend fun setSingleBackToHome(context: Context, enabled: Boolean) {
        editSwitch(context, enabled, 4)
        syncCache(context).edit().putBoolean("single_back_to_home", enabled).apply()
    }

    @JvmStatic
    suspend fun setThemeMode(context: Context, mode: ThemeMode) {
        save(context, KEY_THEME_MODE, mode.value)
        syncCache(context).edit().putString("theme_mode", mode.value).apply()
    }

    @JvmStatic
    suspend fun setFeedApiType(context: Context, type: LoginMode) =
        save(context, KEY_FEED_API_TYPE, type.value)

    @JvmStatic
    suspend fun setAutoHighestQuality(context: Context, enabled: Boolean) =
        editSwitch(context, enabled, 5)

    @JvmStatic
    suspend fun setHomeRefreshCount(context: Context, count: Int) =
        save(context, KEY_HOME_REFRESH_COUNT, count)

    @JvmStatic
    suspend fun setDynamicPageDisplayMode(context: Context, mode: DynamicVisibility) {
        save(context, KEY_DYNAMIC_PAGE_DISPLAY_MODE, mode.value)
        syncCache(context).edit().putString("dynamic_page_display_mode", mode.value).apply()
    }

    @JvmStatic
    suspend fun setIpv4Only(context: Context, enabled: Boolean) =
        editSwitch(context, enabled, 6)

    @JvmStatic
    suspend fun setPrivacyMode(context: Context, enabled: Boolean) =
        editSwitch(context, enabled, 7)

    @JvmStatic
    suspend fun setAutoResume(context: Context, enabled: Boolean) =
        editSwitch(context, enabled, 8)

    /** The player reads the end action from the sync cache, so it is mirrored there. */
    @JvmStatic
    suspend fun setPlaybackEnd(context: Context, mode: AutoNextMode) {
        save(context, KEY_PLAYBACK_END, mode.value)
        syncCache(context).edit().putString("player_playback_end_action", mode.value).apply()
    }
}
