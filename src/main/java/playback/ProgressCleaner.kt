package playback

/**
 * The watch-progress bookkeeping of the heartbeat; a switch to another video starts it afresh.
 */
class ProgressCleaner {
    internal var heartbeat = HeartbeatRuntimeState()

    /** Adds the time played since the last start to the heartbeat's real played time. */
    fun updatePlaying(nowElapsedMs: Long, isPlaying: Boolean) {
        val started = heartbeat.activePlayStartElapsedMs
        heartbeat = when {
            isPlaying && started == null -> heartbeat.copy(activePlayStartElapsedMs = nowElapsedMs)
            !isPlaying && started != null -> heartbeat.copy(
                accumulatedPlayMs = heartbeat.accumulatedPlayMs + (nowElapsedMs - started),
                activePlayStartElapsedMs = null,
            )
            else -> heartbeat
        }
    }

    fun resetForVideoSwitch() {
        heartbeat = HeartbeatRuntimeState()
    }
}
