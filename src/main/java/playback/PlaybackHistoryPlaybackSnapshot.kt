/*
 * Position and duration values recorded for a video when saving playback history.
 */
package playback

data class PlaybackHistoryPlaybackSnapshot(
    val bvid: String,
    val cid: Long,
    val currentPositionMs: Long,
    val currentDurationMs: Long,
    val fallbackPositionMs: Long,
    val fallbackDurationMs: Long,
    val isPlaying: Boolean,
)
