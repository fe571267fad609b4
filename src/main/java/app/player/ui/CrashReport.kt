/*
 * Builds a plain-text crash snapshot: generation time, device make, model and Android release from
 * Build plus the given API level, then the throwable's type, message and stack trace, then one
 * line per recent log entry.
 */
package app.player.ui

import android.os.Build
import app.diagnostics.LogEntry
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 生成崩溃日志快照文本
 */
fun buildCrashReport(ex: Throwable, logs: ArrayList<*>, time: Long, sdkInt: Int): String {
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val androidVersion: String = Build.VERSION.RELEASE
    // Default-locale formatting of epoch milliseconds, so the timestamps follow the device's
    // locale.
    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
    val builder = StringBuilder(
        "========================================\nDALNEDEX 崩溃日志快照\n========================================\n"
    )
    builder.append("生成时间: " + format.format(Date(time)))
    builder.append("\n应用版本: 1.16 (18)\n")
    builder.append("设备信息: $manufacturer $model")
    builder.append('\n')
    builder.append("Android版本: $androidVersion (API $sdkInt)")
    builder.append('\n')
    builder.append("异常类型: " + ex.javaClass.simpleName)
    builder.append('\n')
    val message = ex.message
    // A null message prints as an empty value, not the word null.
    builder.append("异常信息: " + (message ?: ""))
    builder.append("\n========================================\n\n----- Throwable -----\n")
    builder.append(ex.stackTraceToString())
    builder.append("\n----- Recent Logs -----\n")
    for (index in 0 until logs.size) {
        // Each element must be a LogEntry or the cast throws and no report is returned; an empty
        // list leaves only the section heading.
        val entry = logs[index] as LogEntry
        val entryTimeStr = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(Date(entry.timestamp))
        builder.append("[" + entryTimeStr + "] " + entry.level + "/" + entry.tag + ": " + entry.message)
        builder.append('\n')
    }
    return builder.toString()
}
