package playback

import androidx.media3.exoplayer.ExoPlayer

/**
 * The player that plays the current video; null until the first source was handed to it.
 */
data class PlayerSession(
    val player: ExoPlayer? = null,
)
