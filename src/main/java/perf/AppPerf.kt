package perf

import app.startup3.AppStartupTask
import java.util.Locale

/**
 * Start-up timing: the elapsed-realtime mark of Application.onCreate and the log line of each start-up task.
 */
object AppPerf {
    val lock = Any()

    /**
     * Set once, under lock, by the first Application.onCreate.
     */
    var appStartElapsedMs: Long? = null

    internal fun formatTaskTiming(task: AppStartupTask, durationNanos: Long, slow: Boolean): String {
        val durationMs = durationNanos / 1_000_000.0
        val budget = task.coldStartBudgetMs?.let { " budget=${it}ms" } ?: ""
        return "APP_PERF task=${task.id} phase=${task.phase} thread=${task.thread} duration=${"%.3f".format(Locale.US, durationMs)}ms$budget slow=$slow"
    }
}
