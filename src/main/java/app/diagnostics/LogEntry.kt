/*
 * Immutable log record; level and tag may be null.
 */
package app.diagnostics

data class LogEntry(
    val timestamp: Long,
    val level: String?,
    val tag: String?,
    val message: String
)
