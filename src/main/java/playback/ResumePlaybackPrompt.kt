/*
 * Immutable value holding a resume position, its target id and a cross-page flag.
 */
package playback

data class ResumePlaybackPrompt(
    val targetCid: Long,
    val positionMs: Long,
    val pageLabel: String?,
    val isCrossPage: Boolean,
)
