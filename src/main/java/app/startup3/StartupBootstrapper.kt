/*
 * Runs two startup helpers. One syncs the home-feed anonymizer's enabled flag and ID with a stored
 * plugin setting. The other runs a warmup block under a timeout and reports how it ended. Ordinary
 * failures in either helper are caught and logged as warnings, and are also sent to DiagnosticLog
 * when its "W" level is enabled. Only cancellations other than the timeout escape
 * runWarmupWithTimeout.
 */
package app.startup3

import app.diagnostics.DiagnosticLog
import android.os.SystemClock
import android.util.Log
import anonymizer.DnsAnonymizer
import app.network.ApiClient
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import plugin.readEnabled

object StartupBootstrapper {
    /**
     * Volatile so that a write on one thread is visible to reads on other threads without locking.
     */
    @Volatile
    var warmedUp = false

    suspend fun restoreHomeFeedAnonymizer() {
        // With no app context it returns at once and leaves the anonymizer state untouched.
        val appContext = ApiClient.appContext ?: return
        // Comparing to true turns a null setting into disabled.
        runCatching {
            readEnabled(
                    context = appContext,
                    pluginId = "home_feed_anonymizer",
                ) == true
        }.onSuccess { enabled ->
            if (enabled && !DnsAnonymizer.enabled) {
                synchronized(DnsAnonymizer.lock) {
                    // The UUID with its dashes removed is 32 hex characters, and the fixed suffix
                    // is appended after them.
                    DnsAnonymizer.anonymizedId = UUID.randomUUID().toString().replace("-", "") + "infoc"
                }
            }
            DnsAnonymizer.enabled = enabled
            if (!enabled) {
                synchronized(DnsAnonymizer.lock) {
                    DnsAnonymizer.anonymizedId = null
                }
            }
        }.onFailure { error ->
            val message = "Failed to restore home feed anonymizer state\n${error.stackTraceToString()}"
            Log.w("HomeBootstrapper", "Failed to restore home feed anonymizer state", error)
            // On failure the anonymizer state stays unchanged. Reporting to DiagnosticLog is gated on
            // the "W" flag.
            if (DiagnosticLog.isEnabled("W")) {
                DiagnosticLog.log("W", "HomeBootstrapper", message)
            }
        }
    }

    suspend fun runWarmupWithTimeout(
        name: String,
        timeoutMs: Long,
        block: suspend () -> Unit,
    ) {
        val startedNs = SystemClock.elapsedRealtimeNanos()
        val result = runCatching {
            // withTimeout throws TimeoutCancellationException, which is itself a
            // CancellationException. The timeout branch must therefore come first, or every
            // timeout would be rethrown. Any other cancellation is rethrown so that cancelling the
            // caller still works.
            withTimeout(timeoutMs) { block() }
            WarmupCompleted
        }.getOrElse { error ->
            when (error) {
                is TimeoutCancellationException -> WarmupTimedOut
                is CancellationException -> throw error
                else -> Failed(error)
            }
        }
        // Converts nanoseconds to fractional milliseconds, e.g. 2,500,000 ns becomes 2.5, which
        // prints as 2.500.
        val durationMs = (SystemClock.elapsedRealtimeNanos() - startedNs) / 1_000_000.0

        when (result) {
            WarmupCompleted -> {
                val message = "$name completed duration=${"%.3f".format(Locale.US, durationMs)}ms"
            }

            WarmupTimedOut -> {
                // Locale.US keeps the decimal point a dot whatever the device locale is.
                val message = "$name timed out duration=${"%.3f".format(Locale.US, durationMs)}ms timeout=${timeoutMs}ms"
                Log.w("BackgroundWarmup", message)
                if (DiagnosticLog.isEnabled("W")) {
                    DiagnosticLog.log("W", "BackgroundWarmup", message)
                }
            }

            is Failed -> {
                val message = "$name failed duration=${"%.3f".format(Locale.US, durationMs)}ms error=${result.error.message}"
                Log.w("BackgroundWarmup", message)
                if (DiagnosticLog.isEnabled("W")) {
                    DiagnosticLog.log("W", "BackgroundWarmup", message)
                }
            }
        }
    }

}
