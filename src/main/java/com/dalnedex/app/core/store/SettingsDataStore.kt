/*
 * Creates one preferences DataStore for the process on first use and caches it, so every caller of
 * get shares that instance.
 */
package com.dalnedex.app.core.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * The app's settings DataStore, filesDir/datastore/settings.preferences_pb. One instance per
 * process, since DataStore allows only one per file.
 */
object SettingsDataStore {
    @Volatile
    private var instance: DataStore<Preferences>? = null

    @JvmStatic
    fun get(context: Context): DataStore<Preferences> {
        instance?.let { return it }
        // The instance is checked again under the lock, so two threads racing on the first call
        // still create only one DataStore.
        return synchronized(this) {
            instance ?: PreferenceDataStoreFactory.create {
                // Using applicationContext keeps an Activity context out of the cached instance.
                context.applicationContext.preferencesDataStoreFile("settings")
            }.also { instance = it }
        }
    }
}
