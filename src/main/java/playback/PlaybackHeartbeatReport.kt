/*
 * Data sent with each playback heartbeat, built by the focus coordinator's heartbeat loop.
 */
package playback

data class PlaybackHeartbeatReport(
    val aid: Long,
    val bvid: String,
    val cid: Long,
    val startTsSec: Long,
    val snapshot: PlaybackHeartbeatSnapshot,
    val creatorMid: Long,
    val creatorName: String,
    val deltaWatchSec: Long,
)
