package diagnostics

import app.diagnostics.DiagnosticLog
import app.diagnostics.DiagnosticsUtils

/**
 * The default uncaught-exception handler set by crash_reporter_init: it writes the crash snapshot under filesDir/logs,
 * then hands the exception to the handler it replaced.
 */
class CrashHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        DiagnosticsUtils.writeCrashSnapshot(throwable)
        DiagnosticLog.previousHandler?.uncaughtException(thread, throwable)
    }
}
