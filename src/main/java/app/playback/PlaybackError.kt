package app.playback

/**
 * A playback request that could not be resolved, with the message to show.
 */
data class PlaybackError(
    val message: String
)
