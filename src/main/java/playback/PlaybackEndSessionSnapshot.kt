package playback

/**
 * Equal snapshots still hash equally, since hashCode uses both compared fields.
 */
data class PlaybackEndSessionSnapshot(
    val cid: Long,
    val bvid: String,
) {
    // Hash and text put bvid first, unlike the constructor order.
    override fun hashCode(): Int = bvid.hashCode() * 31 + cid.hashCode()

    override fun toString(): String = "PlaybackEndSessionSnapshot(bvid=$bvid, cid=$cid)"
}
