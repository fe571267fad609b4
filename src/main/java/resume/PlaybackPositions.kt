package resume

/**
 * Resume positions: a position under 5 s, or in the last 10 s of a known duration, resumes at 0.
 */
object PlaybackPositions {
    fun effectiveResumePosition(positionMs: Long, durationMs: Long): Long {
        if (positionMs < 5000L) return 0L
        if (durationMs > 0L && positionMs >= (durationMs - 10000L).coerceAtLeast(0L)) return 0L
        return positionMs
    }
}
