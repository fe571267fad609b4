package app.audio

/**
 * The danmaku segments a payload was built from: how many there are in all. Live danmaku has no
 * segments, so it publishes the empty one.
 */
data class SegmentInfo(
    val totalSegments: Int = 0,
)
