/*
 * Runs one task chosen by kind. Kind 0 downloads the sprite sheet bytes at value and ignores the
 * receiver. Kind 1 writes value under the app preference key, kind 2 under the account value key,
 * and every other kind under the account text key, each on a receiver cast to MutablePreferences.
 */
package app.garvorix

import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import app.diagnostics.DiagnosticLog
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.AppPreferenceStore

/**
 * Background task selected by [kind]: kind 0 downloads the sprite sheet at [value],
 * the other kinds store [value] under a preference key.
 */
class GarvoRixDownloadCoroutine(
    private val kind: Int,
    private val value: String
) : suspend (Any?) -> Any? {

    /**
     * The preference-writing kinds return Unit; only download returns data.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> return download()
            1 -> saveAppPreference(receiver as MutablePreferences)
            2 -> saveAccountValue(receiver as MutablePreferences)
            else -> saveAccountText(receiver as MutablePreferences)
        }
        return Unit
    }

    fun download(): ByteArray? {
        // Any Throwable, including the IOException for a non-2xx status, becomes null, and only
        // the first 32 characters of the URL are logged.
        val bytes = try {
            GarvoRixSheet.downloadBytes(value)
        } catch (e: Throwable) {
            val msg: String = "download failed: " + value.take(32) + " " + e.message
            Log.w("GarvoRix", msg)
            if (DiagnosticLog.isEnabled("W")) {
                DiagnosticLog.log("W", "GarvoRix", msg)
            }
            null
        }
        // An empty body is also returned as null, so callers see one null for every no-data case.
        return if (bytes != null && bytes.isNotEmpty()) bytes else null
    }

    fun saveAppPreference(preferences: MutablePreferences) {
        preferences[AppPreferenceStore.valueKey] = value
    }

    fun saveAccountValue(preferences: MutablePreferences) {
        preferences[AccountStore.valueKey] = value
    }

    fun saveAccountText(preferences: MutablePreferences) {
        preferences[AccountStore.textKey] = value
    }
}
