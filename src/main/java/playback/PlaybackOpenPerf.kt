package playback

import android.os.SystemClock
import app.diagnostics.DiagnosticLog

/**
 * Times the opening of one video: [begin] starts a token, [mark] logs each step with the time
 * since the start.
 */
object PlaybackOpenPerf {
    private var token: String = ""
    private var startedAtMs: Long = 0L

    @JvmStatic
    fun begin(token: String, title: String) {
        this.token = token
        startedAtMs = SystemClock.elapsedRealtime()
        DiagnosticLog.log("playback_open_begin", "token=$token title=$title")
    }

    @JvmStatic
    fun mark(step: String) {
        DiagnosticLog.log("playback_open_$step", "token=$token costMs=${SystemClock.elapsedRealtime() - startedAtMs}")
    }
}
