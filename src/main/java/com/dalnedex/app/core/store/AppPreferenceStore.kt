package com.dalnedex.app.core.store

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * App settings kept in the settings DataStore.
 */
object AppPreferenceStore {
    val valueKey = stringPreferencesKey("user_agent")
    private val autoResumeKey = booleanPreferencesKey("auto_resume_playback")
    private val autoHighestQualityKey = booleanPreferencesKey("auto_highest_quality")
    private val privacyModeKey = booleanPreferencesKey("privacy_mode")
    private val singleBackToHomeKey = booleanPreferencesKey("single_back_to_home")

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

    /** Back from a detail page returns straight home; off when unset. */
    @JvmStatic
    fun returnHomeOnBackFlow(context: Context): Flow<Boolean> =
        SettingsDataStore.get(context).data.map { it[singleBackToHomeKey] ?: false }

    @JvmStatic
    suspend fun saveValue(context: Context, value: String) {
        SettingsDataStore.get(context).edit { it[valueKey] = value }
    }
}
