/*
 * Mirrors ExoPlayer callbacks into a Compose MutableState of PlaybackStats. Video size and
 * first-frame events write a copy of the current value with changed fields. Playback-state changes
 * go through FlowUtils.update with a PlaybackStateUpdate built from the player.
 */
package app.liveplayer

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import app.compose.core.PlaybackStateUpdate
import util.FlowUtils

internal class PlayerStateListener(
    private val player: ExoPlayer,
    private val stateFlow: MutableState<PlaybackStats>
) : Player.Listener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Sizes with a zero side are skipped, so the last known dimensions stay.
        if (videoSize.width > 0 && videoSize.height > 0) {
            val current = stateFlow.value
            stateFlow.value =
                current.copy(
                    width = videoSize.width,
                    height = videoSize.height
                )
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        FlowUtils.update(
            stateFlow,
            PlaybackStateUpdate(playbackState, player, 5)
        )
    }

    override fun onRenderedFirstFrame() {
        val current = stateFlow.value
        stateFlow.value = current.copy(videoStatus = "first frame rendered")
    }
}
