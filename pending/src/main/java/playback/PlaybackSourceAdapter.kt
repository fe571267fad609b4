/*
 * Adapts a two-argument function to the playback controller. Kinds 0, 1 and 2 all return whether
 * the given bvid and cid match the controller's current video. Any other kind switches the player
 * to a new stream and keeps the position, play state and speed.
 */
package playback

import playback.PlayerViewModel as NoticeHost
import androidx.media3.common.PlaybackParameters
import app.audio.Trace2
import kotlinx.coroutines.flow.update
import app.playback.PlayStream
import state.withSwitchedSource

class PlaybackSourceAdapter(
    val playbackController: NoticeHost,
    val kind: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p0: Any?, p1: Any?): Any {
        when (kind) {
            // The equality result is returned boxed as Any, and the cast throws if either argument
            // has another type.
            0 -> return p0 as String == playbackController.currentVideo.bvid &&
                p1 as Long == playbackController.currentVideo.cid
            1 -> return p0 as String == playbackController.currentVideo.bvid &&
                p1 as Long == playbackController.currentVideo.cid
            2 -> return p0 as String == playbackController.currentVideo.bvid &&
                p1 as Long == playbackController.currentVideo.cid
            else -> {
                val stream = p0 as PlayStream
                val statusMessage = p1 as String
                val uiState = playbackController.uiState
                Trace2.mark("switchPlaybackSource")
                val positionMs = playbackController.currentPositionMs()
                val holder = playbackController.playerHolder
                // The position is read before preparing so the new source continues from the same
                // point. Play-when-ready is copied from the existing holder, or is true when there
                // is none.
                playbackController.prepareSource(
                    stream,
                    positionMs,
                    false,
                    if (holder != null) holder.player.playWhenReady else true
                )
                val player = playbackController.player
                if (player != null) {
                    // The speed held in the UI state is applied again to the player after the new
                    // source is prepared.
                    player.setPlaybackParameters(PlaybackParameters(uiState.value.playbackSpeed))
                }
                playbackController.updateDuration(stream.durationMs)
                // The UI state is updated before notifyStateChanged, so the notification sees the
                // switched stream and its message.
                uiState.update { withSwitchedSource(it, stream, statusMessage) }
                playbackController.notifyStateChanged()
                return Unit
            }
        }
    }
}
