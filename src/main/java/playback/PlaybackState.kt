package playback

/**
 * The video the player is on. A new load keeps only aid, cid and bvid; every other field starts
 * from its default.
 */
data class PlaybackState(
    val aid: Long = 0L,
    val currentCid: Long = 0L,
    val currentBvid: String = "",
    val title: String = "",
)
