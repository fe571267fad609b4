/*
 * Holds mid, bvid and cid, with reportedAtMs defaulting to the creation time.
 */
package app.history

internal data class PlaybackHistorySyncEvent(
    val mid: Long,
    val bvid: String,
    val cid: Long,
    val reportedAtMs: Long = System.currentTimeMillis()
)
