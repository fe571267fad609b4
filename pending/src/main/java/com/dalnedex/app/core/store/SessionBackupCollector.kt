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
        // An empty or absent sessdata leaves the existing backup untouched.
        if (!sessdata.isNullOrEmpty()) {
            accStore.setSessdataBackup(sessdata)
        }
        // With no stored buvid3, state is restored from the read source instead.
        if (buvid3 == null) {
            val src = accStore.readSource()
            accStore.restoreFrom(context, src)
        } else {
            accStore.applyBuvid3(buvid3)
        }
        val accStore2 = AccountStore
        // Writes only when the backup differs, so repeated emissions skip redundant asynchronous
        // apply() writes.
        if (accStore2.getSessdataBackup() != null && accStore2.getSessdataBackup() != prefs.getString("sessdata_backup", null)) {
            prefs.edit().putString("sessdata_backup", accStore2.getSessdataBackup()).apply()
        }
        val accStore3 = AccountStore
        if (accStore3.getBuvid3() != null && accStore3.getBuvid3() != prefs.getString("buvid3_backup", null)) {
            prefs.edit().putString("buvid3_backup", accStore3.getBuvid3()).apply()
        }
    }
}
