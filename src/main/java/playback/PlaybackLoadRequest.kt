/*
 * Carries the trimmed-on-load bvid, the ids and the start options that load reads.
 */
package playback

data class PlaybackLoadRequest(
    val bvid: String,
    val aid: Long,
    val cid: Long,
    val startPositionMs: Long,
    val force: Boolean,
    val resumeFromPrompt: Boolean,
)
