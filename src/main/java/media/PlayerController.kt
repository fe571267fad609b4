package media

import androidx.media3.exoplayer.ExoPlayer

/**
 * Owns one screen's [player] for as long as the screen keeps it: [release] stops it and frees its
 * decoders once the screen is done with it.
 */
class PlayerController(val player: ExoPlayer) {
    fun release() {
        player.stop()
        player.release()
    }
}
