package app.diagnostics

import android.content.Context
import android.os.SystemClock
import android.util.Log

/**
 * The diagnostic log: a gate per level, the in-app log (kept in memory, persisted with the crash
 * snapshot under filesDir/logs by [DiagnosticsUtils]) and the live-session crash keys.
 *
 * Callers write their own Logcat line and then call [log] when [isEnabled] allows that level.
 */
object DiagnosticLog {
    private const val MAX_ENTRIES = 500

    val lock = Any()
    val entries = ArrayDeque<LogEntry>()
    var appContext: Context? = null
    var crashSnapshot: String? = null
    var crashTime: Long = 0L

    @Volatile
    var liveSessionActive: Boolean = false

    @Volatile
    var liveRoomId: Long = 0L

    @Volatile
    var liveSessionStartMs: Long = 0L

    @Volatile
    var lastLiveEvent: String = ""

    private val keys = LinkedHashMap<String, String>()

    /** Set once by crash_reporter_init, which keeps the handler it replaces in [previousHandler]. */
    @Volatile
    var installed: Boolean = false

    @Volatile
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    /** A debug line: Logcat only, as the in-app log keeps warnings and errors. */
    fun d(message: String) {
        Log.d("DebugLog", message)
    }

    /** Only warnings and errors are kept in the in-app log. */
    fun isEnabled(level: String): Boolean = level == "W" || level == "E"

    fun log(level: String, tag: String, message: String) {
        synchronized(lock) {
            entries.addLast(LogEntry(System.currentTimeMillis(), level, tag, message))
            while (entries.size > MAX_ENTRIES) {
                entries.removeFirst()
            }
        }
    }

    /** An event mark: always written to Logcat and to the in-app log. */
    fun log(event: String, detail: String?) {
        val message = if (detail == null) event else "$event $detail"
        Log.i("Analytics", message)
        log("I", "Analytics", message)
    }

    /** A step of a timed flow: the event, the phase it reached and its detail, logged as [log] logs an event. */
    fun mark(event: String, phase: String, detail: String) {
        log(event, "$phase $detail")
    }

    fun saveCrashSnapshot(context: Context, snapshot: String) {
        synchronized(lock) {
            crashSnapshot = snapshot
            crashTime = System.currentTimeMillis()
        }
    }

    fun setStringKey(key: String, value: String) {
        synchronized(keys) { keys[key] = value }
    }

    fun setBooleanKey(key: String, value: Boolean) {
        synchronized(keys) { keys[key] = value.toString() }
    }

    fun setLongKey(key: String, value: Long) {
        synchronized(keys) { keys[key] = value.toString() }
    }

    fun markLiveEvent(event: String) {
        lastLiveEvent = event
        Log.i("CrashReporter", "live event: $event")
    }

    /** Writes a live-playback failure with the session keys to Logcat and, for "E", to the in-app log. */
    fun reportLiveError(roomId: Long, stage: String, message: String, throwable: Throwable?) {
        val sessionMs = if (liveSessionActive) SystemClock.elapsedRealtime() - liveSessionStartMs else 0L
        val sessionKeys = synchronized(keys) { keys.toString() }
        val text = "live error room=$roomId stage=$stage message=$message lastEvent=$lastLiveEvent sessionMs=$sessionMs keys=$sessionKeys"
        Log.e("CrashReporter", text, throwable)
        if (isEnabled("E")) {
            log("E", "CrashReporter", if (throwable == null) text else "$text\n${throwable.stackTraceToString()}")
        }
    }
}
