package app.liveplayer

/**
 * The live player's running figures for its debug view: picture size, frame rate, codecs and
 * bitrates, dropped frames, and the last status line of each track. Defaults mean nothing seen yet.
 */
internal data class PlaybackStats(
    val width: Int = 0,
    val height: Int = 0,
    val frameRate: Float = 0f,
    val videoCodec: String = "",
    val videoBitrateKbps: Int = 0,
    val videoStatus: String = "",
    val audioCodec: String = "",
    val sampleRate: Int = 0,
    val audioStatus: String = "",
    val droppedFrames: Int = 0,
    val bitrateKbps: Float = 0f,
    val lastSampleTimeMs: Long = 0L,
)
