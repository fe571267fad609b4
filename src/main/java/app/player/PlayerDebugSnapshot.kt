/*
 * Holds the player debug overlay readings as preformatted strings. Each field shows "--" until a
 * value is supplied.
 */
package app.player

data class PlayerDebugSnapshot(
    val videoId: String = "--",
    val viewport: String = "--",
    val frames: String = "--",
    val currentOptimal: String = "--",
    val bufferHealth: String = "--",
    val codecs: String = "--",
    val quality: String = "--",
    val trackBitrate: String = "--",
    val cdn: String = "--",
    val playback: String = "--",
    val date: String = "--"
)
