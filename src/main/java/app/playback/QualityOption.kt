package app.playback

/**
 * One quality the server offers for a page: its qn and the site's label ("1080P 高清").
 */
data class QualityOption(
    val qn: Int,
    val description: String
)
