package danmaku

import androidx.media3.common.Player

/**
 * The clock a danmaku layer follows: the position and play state of [player], on whose
 * timeline the items' times lie.
 */
class DanmakuPlayer(val player: Player) {
    val positionMs: Long get() = player.currentPosition

    val isPlaying: Boolean get() = player.isPlaying
}
