/*
 * Snapshot of what is playing, where key joins bvid and cid with a colon.
 */
package playback

import app.playback.PlayStream

data class PlaybackRuntimeState(
    val bvid: String = "",
    val aid: Long = 0L,
    val cid: Long = 0L,
    val source: PlayStream? = null
) {
    val key: String
        get() = "$bvid:$cid"
}
