/*
 * Immutable record of one video's heartbeat tracking: identity, creator, accumulated play time, a
 * nullable active-play start, and the last reported snapshot.
 */
package playback

internal data class HeartbeatRuntimeState(
    val aid: Long = 0L,
    val bvid: String = "",
    val cid: Long = 0L,
    val startTsSec: Long = 0L,
    val creatorMid: Long = 0L,
    val creatorName: String = "",
    val accumulatedPlayMs: Long = 0L,
    val activePlayStartElapsedMs: Long? = null,
    val lastReportedSnapshot: PlaybackHeartbeatSnapshot? = null
)
