package app.tabs

/**
 * Texts and image urls of one video card, as VideoItemFormatter.buildCardInfo builds them.
 */
data class CoverInfo(
    val coverUrl: String,
    val title: String,
    val owner: String,
    val avatarUrl: String,
    val date: String,
    val metric: String,
    val duration: String,
    val history: Boolean,
)
