/*
 * Clears the today-watch personalization by removing the stored creator profile and feedback
 * payloads from their SharedPreferences. It then bumps the plugin config's lastUpdated timestamp.
 * Any failure other than cancellation is logged to Logcat and, when error level is enabled, to
 * DiagnosticLog. Cancellation is rethrown so that coroutine cancellation still propagates.
 */
package app.network2

import android.content.Context
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import com.dalnedex.app.core.store.TodayWatchFeedbackStore
import app.home.feed2.TodayWatchProfileStore
import plugin.PluginManager
import app.diagnostics.DiagnosticLog

suspend fun TodayWatchPlugin.clearTodayWatchPersonalization() {
    try {
        val context = PluginManager.appContext
        // Each store's preferences are cleared under that store's own lock.
        synchronized(TodayWatchProfileStore.lock) {
            // apply() writes to disk asynchronously, so the removal may
            // not be persisted when this returns.
            context.getSharedPreferences("today_watch_profile", Context.MODE_PRIVATE).edit()
                .remove("creator_profile_payload_v1").apply()
        }
        synchronized(TodayWatchFeedbackStore.lock) {
            context.getSharedPreferences("today_watch_feedback", Context.MODE_PRIVATE).edit()
                .remove("feedback_payload_v1").apply()
        }
        // Only lastUpdated changes in the copied config, marking the moment the personalization
        // was cleared.
        updateConfig(config.value.copy(lastUpdated = System.currentTimeMillis()))
    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        // The stack trace is written into the message text because this DiagnosticLog call
        // receives no Throwable.
        val message = "Failed to clear today watch personalization\n" + t.stackTraceToString()
        Log.e("TodayWatchPlugin", "Failed to clear today watch personalization", t)
        if (DiagnosticLog.isEnabled("E")) {
            DiagnosticLog.log("E", "TodayWatchPlugin", message)
        }
    }
}
