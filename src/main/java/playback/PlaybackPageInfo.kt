package playback

/**
 * The page being played: its cid and aid, its label ("第2P") when the video has several pages,
 * and whether it is another page than the video's main one.
 */
data class PlaybackPageInfo(
    val cid: Long,
    val aid: Long,
    val label: String?,
    val isCrossPage: Boolean,
)
