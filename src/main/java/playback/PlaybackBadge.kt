/*
 * Immutable value pairing a display label with an active flag.
 */
package playback

data class PlaybackBadge(
    val label: String,
    val isActive: Boolean,
)
