package app.player

/**
 * A segment marked on the progress bar: [start] and [end] are fractions of the duration, and
 * [category] is the SponsorBlock category that picks its colour.
 */
data class PlaybackSegment(
    val start: Float,
    val end: Float,
    val category: String,
)
