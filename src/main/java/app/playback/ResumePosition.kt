package app.playback

/**
 * Where playback resumes: the page (cid) and the position in it.
 */
data class ResumePosition(
    val cid: Long,
    val positionMs: Long
)
