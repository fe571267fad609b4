/*
 * Each emitted DataStore snapshot fills AccountStore's sessData and buvid. Then any non-null value
 * that differs from its SharedPreferences backup is written back, so each backup follows the
 * latest value seen.
 */
package com.dalnedex.app.core.store

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Applies stored session values and mirrors them into SharedPreferences backups.
class SessionBackupCollector(
    private val context: Context,
    private val prefs: SharedPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val sessdata = value[AccountStore.sessdataKey]
        val buvid3 = value[AccountStore.buvid3Key]
        val accStore = AccountStore
        // A missing or empty sessdata leaves the current sessData as it was.
        if (!sessdata.isNullOrEmpty()) {
            accStore.sessData = sessdata
        }
        // With no stored buvid3, it is taken from the backup instead.
        if (buvid3 == null) {
            val src = prefs.getString("buvid3_backup", null)
            // If the backup is also absent, buvid keeps its earlier value.
            if (src != null) accStore.buvid = src
        } else {
            // An empty stored buvid3 is not null, so it still replaces buvid.
            accStore.buvid = buvid3
        }
        val accStore2 = AccountStore
        // Writing only on a difference skips redundant edits, and apply() commits asynchronously.
        if (accStore2.sessData != null && accStore2.sessData != prefs.getString("sessdata_backup", null)) {
            prefs.edit().putString("sessdata_backup", accStore2.sessData).apply()
        }
        val accStore3 = AccountStore
        if (accStore3.buvid != null && accStore3.buvid != prefs.getString("buvid3_backup", null)) {
            prefs.edit().putString("buvid3_backup", accStore3.buvid).apply()
        }
    }
}
