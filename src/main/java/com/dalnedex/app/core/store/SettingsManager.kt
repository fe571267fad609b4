package com.dalnedex.app.core.store

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Settings the settings screen shows before the DataStore has loaded: the values mirrored in
 * settings_sync_cache, and flows of the settings without a kind in [SettingsFlowAdapter].
 */
object SettingsManager {
    /** Comments on the video detail page, as last mirrored; off when unset. */
    @JvmStatic
    fun cachedStartupPage(context: Context): Boolean =
        context.getSharedPreferences(AppPreferenceStore.SYNC_CACHE, Context.MODE_PRIVATE)
            .getBoolean("video_detail_comments", false)

    /** The dynamic page's display mode, as last mirrored. */
    @JvmStatic
    fun cachedHomeLayout(context: Context): DynamicVisibility =
        DynamicVisibility.fromValue(
            context.getSharedPreferences(AppPreferenceStore.SYNC_CACHE, Context.MODE_PRIVATE)
                .getString("dynamic_page_display_mode", null)
        )

    /** Refresh a tab's content when it gains focus; on when unset, as the tab bar has it. */
    @JvmStatic
    fun syncEnabledFlow(context: Context): Flow<Boolean> =
        SettingsDataStore.get(context).data.map { it[AppPreferenceStore.KEY_UPDATE_CONTENT_ON_TAB_FOCUS] ?: true }

    /** Show watch later as a top tab; off when unset. */
    @JvmStatic
    fun autoUpdateFlow(context: Context): Flow<Boolean> =
        SettingsDataStore.get(context).data.map { it[AppPreferenceStore.KEY_WATCH_LATER_IN_TOP_TABS] ?: false }
}
