/*
 * Suspending helpers that run follow-up work for the player and plugin features: clearing a notice
 * after a delay, waiting a frame before focusing, forwarding toggle and settings updates, and
 * adding plugins to the shared PluginManager list. registerPlugin reads the stored enabled flag on
 * the IO dispatcher and lets a pending override replace it. It then publishes a fresh copy of the
 * list through pluginsState, and only after that calls onEnable. The warning and error helpers
 * write to logcat, and also to LogBuffer when LogSettings allows that level.
 */
package app.player

import android.content.Context
import android.util.Log
import androidx.compose.runtime.withFrameNanos
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.feature.ToggleViewModel
import app.focus.FocusTarget
import app.log.LogSettings
import app.logstore.LogBuffer
import app.mvi.BaseViewModel
import app.playback.PlayerViewModel
import plugin.Plugin
import plugin.PluginInfo
import plugin.PluginManager
import plugin.PluginPreferences
import app.plugin.pluginDataStore
import app.settings.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal object ActionContinuation {
    private const val TAG = "PluginManager"

    suspend fun dismissSponsorNotice(shouldDismiss: Boolean, viewModel: PlayerViewModel) {
        if (!shouldDismiss) return
        // If the calling coroutine is cancelled during this wait, delay throws and the notice is
        // left in place.
        delay(3000L)
        BaseViewModel.logIntent("dismissSponsorNotice")
        viewModel.clearSponsorNotice()
    }

    suspend fun requestFocusAfterFrame(shouldFocus: Boolean, target: FocusTarget) {
        if (shouldFocus) {
            // Wait for the next frame so the target is laid out before it takes focus.
            withFrameNanos { }
            target.requestFocus()
        }
    }

    suspend fun awaitFrameIf(shouldWait: Boolean) {
        if (shouldWait) {
            // Suspends until the next frame; the empty block means only the timing matters.
            withFrameNanos { }
        }
    }

    suspend fun applyToggle(viewModel: ToggleViewModel, enabled: Boolean) {
        viewModel.applyToggle(enabled)
    }

    suspend fun registerPlugin(plugin: Plugin) {
        if (PluginManager.plugins.any { it.plugin.id == plugin.id }) {
            logWarning(" Plugin already registered: " + plugin.id)
            return
        }
        var enabled = withContext(Dispatchers.IO) {
            PluginPreferences.isEnabled(PluginManager.appContext, plugin.id)
        }
        // The same plugin may have been registered while the stored state was loading.
        if (PluginManager.plugins.any { it.plugin.id == plugin.id }) {
            logWarning(" Plugin already registered: " + plugin.id)
            return
        }
        val pluginId = plugin.id
        val overrides = PluginManager.pendingEnabledOverrides
        val lock = PluginManager.lock
        val override = if (lock != null) {
            // Each override is removed as it is read, so it applies to one registration only; when
            // a lock is present, it guards the read-and-remove.
            synchronized(lock) { overrides.remove(pluginId) }
        } else {
            overrides.remove(pluginId)
        }
        if (override != null) {
            enabled = override
        }
        PluginManager.plugins.add(PluginInfo(plugin, enabled))
        // Publishes a snapshot copy, so later changes to plugins do not alter the value already
        // handed out.
        PluginManager.pluginsState.value = PluginManager.plugins.toList()
        if (enabled) {
            try {
                plugin.onEnable()
            } catch (e: Exception) {
                // A throwing onEnable is only logged; the plugin stays in the list marked enabled.
                logError(" Failed to enable plugin: " + plugin.name, e)
            }
        }
    }

    suspend fun savePluginEnabled(pluginId: String, enabled: Boolean) {
        val context = PluginManager.appContext
        // The key is built from the id; for example, id "abc" gives "plugin_enabled_abc".
        val key = booleanPreferencesKey("plugin_enabled_$pluginId")
        context.pluginDataStore.edit { preferences ->
            preferences[key] = enabled
        }
    }

    suspend fun updateSettings(context: Context, enabled: Boolean) {
        SettingsRepository.update(context, enabled)
    }

    private fun logWarning(message: String) {
        Log.w(TAG, message)
        if (LogSettings.shouldPersist("W")) {
            LogBuffer.append("W", TAG, message)
        }
    }

    private fun logError(message: String, error: Throwable) {
        // The persisted entry carries the stack trace as text, while logcat gets the throwable
        // itself.
        val persisted = message + "\n" + error.stackTraceToString()
        Log.e(TAG, message, error)
        if (LogSettings.shouldPersist("E")) {
            LogBuffer.append("E", TAG, persisted)
        }
    }
}
