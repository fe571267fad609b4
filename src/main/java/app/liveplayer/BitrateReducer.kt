/*
 * Reduces PlaybackStats by deriving a bitrate from a byte count and the time since the previous
 * sample. Every path stores timeMs as the new sample time, so the next call measures from here.
 */
package app.liveplayer

internal class BitrateReducer(
    private val timeMs: Long,
    private val bytes: Int
) : (PlaybackStats) -> PlaybackStats {
    override fun invoke(value: PlaybackStats): PlaybackStats {
        val current = value
        // With no earlier sample there is no interval, so only the baseline is set.
        if (current.lastSampleTimeMs <= 0L) {
            return current.copy(lastSampleTimeMs = timeMs)
        }
        val deltaMs = timeMs - current.lastSampleTimeMs
        // Only samples taken within the last minute produce a rate.
        val bitrateKbps =
            if (deltaMs <= 0L || deltaMs > 60_000L || bytes <= 0) {
                return current.copy(lastSampleTimeMs = timeMs)
            } else {
                // Example: 5000 bytes over 500 ms gives 80.
                bytes * 8f / deltaMs
            }
        return current.copy(
            bitrateKbps = bitrateKbps,
            lastSampleTimeMs = timeMs
        )
    }
}
