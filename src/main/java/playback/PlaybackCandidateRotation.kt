/*
 * Immutable value holding one selected URL alongside a list of candidate URLs.
 */
package playback

data class PlaybackCandidateRotation(
    val selectedUrl: String,
    val candidates: List<String>,
)
