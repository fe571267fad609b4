package com.dalnedex.app.core.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * The settings screen's writers. Each saves one setting in the settings DataStore; those that are
 * read before the DataStore has loaded are mirrored in settings_sync_cache as well.
 */
object AppPreferences {
    private suspend fun <T> save(context: Context, key: Preferences.Key<T>, value: T) {
        SettingsDataStore.get(context).edit { it[key] = value }
    }

    private fun syncCache(context: Context) =
        context.getSharedPreferences(AppPreferenceStore.SYNC_CACHE, Context.MODE_PRIVATE)

    @JvmStatic
    suspend fun setShowOnlineCount(context: Context, enabled: Boolean) =
        save(context, AppPreferenceStore.KEY_SHOW_ONLINE_COUNT, enabled)

    @JvmStatic
    suspend fun setVideoDetailComments(context: Context, enabled: Boolean) {
        save(context, AppPreferenceStore.KEY_VIDEO_DETAIL_COMMENTS, enabled)
        syncCache(context).edit().putBoolean("video_detail_comments", enabled).apply()
    }

    @JvmStatic
    suspend fun setUpdateContentOnTabFocus(context: Context, enabled: Boolean) =
        save(context, AppPreferenceStore.KEY_UPDATE_CONTENT_ON_TAB_FOCUS, enabled)

    @JvmStatic
    suspend fun setWatchLaterInTopTabs(context: Context, enabled: Boolean) =
        save(context, AppPreferenceStore.KEY_WATCH_LATER_IN_TOP_TABS, enabled)

    @JvmStatic
    suspend fun setSingleBackToHome(context: Context, enabled: Boolean) {
        save(context, AppPreferenceStore.KEY_SINGLE_BACK_TO_HOME, enabled)
        syncCache(context).edit().putBoolean("single_back_to_home", enabled).apply()
    }

    @JvmStatic
    suspend fun setThemeMode(context: Context, mode: ThemeMode) {
        save(context, AppPreferenceStore.KEY_THEME_MODE, mode.value)
        syncCache(context).edit().putString("theme_mode", mode.value).apply()
    }

    @JvmStatic
    suspend fun setFeedApiType(context: Context, type: LoginMode) =
        save(context, AppPreferenceStore.KEY_FEED_API_TYPE, type.value)

    @JvmStatic
    suspend fun setAutoHighestQuality(context: Context, enabled: Boolean) =
        save(context, AppPreferenceStore.KEY_AUTO_HIGHEST_QUALITY, enabled)

    @JvmStatic
    suspend fun setHomeRefreshCount(context: Context, count: Int) =
        save(context, AppPreferenceStore.KEY_HOME_REFRESH_COUNT, count)

    @JvmStatic
    suspend fun setDynamicPageDisplayMode(context: Context, mode: DynamicVisibility) {
        save(context, AppPreferenceStore.KEY_DYNAMIC_PAGE_DISPLAY_MODE, mode.value)
        syncCache(context).edit().putString("dynamic_page_display_mode", mode.value).apply()
    }

    @JvmStatic
    suspend fun setIpv4Only(context: Context, enabled: Boolean) =
        save(context, AppPreferenceStore.KEY_IPV4_ONLY, enabled)

    @JvmStatic
    suspend fun setPrivacyMode(context: Context, enabled: Boolean) =
        save(context, AppPreferenceStore.KEY_PRIVACY_MODE, enabled)

    @JvmStatic
    suspend fun setAutoResume(context: Context, enabled: Boolean) =
        save(context, AppPreferenceStore.KEY_AUTO_RESUME, enabled)

    /** The player reads the end action from the sync cache, so it is mirrored there. */
    @JvmStatic
    suspend fun setPlaybackEnd(context: Context, mode: AutoNextMode) {
        save(context, AppPreferenceStore.KEY_PLAYBACK_END, mode.value)
        syncCache(context).edit().putString("player_playback_end_action", mode.value).apply()
    }
}
