package app.audio

/**
 * Download-speed window of the player's buffering monitor: bytes since [startTime], the time of
 * the last data, and the highest rate seen, in bytes per second. Read and reset under [lock].
 */
class AudioSpeedHolder {
    val lock = Any()
    var startTime: Long = 0L
    var bytes: Long = 0L
    var lastTime: Long = 0L
    var peak: Long = 0L
}
