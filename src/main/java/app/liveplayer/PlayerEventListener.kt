/*
 * Forwards ExoPlayer events to LivePlayerViewModel and the diagnostics log. State and playing
 * changes resync the view model first, then mark buffering, ready, ended or playing; idle and
 * pausing mark nothing. Errors are reported under a room id and stop loading, with the error
 * message shown in uiState.
 */
package app.liveplayer

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.audio.Trace2
import app.diagnostics.DiagnosticLog
import kotlinx.coroutines.flow.update
import live.LivePlayerViewModel

internal class PlayerEventListener(
    private val viewModel: LivePlayerViewModel
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        Trace2.log("LivePlayer.Listener.onPlaybackStateChanged")
        viewModel.syncState()
        when (state) {
            Player.STATE_BUFFERING -> DiagnosticLog.markLiveEvent("buffering")
            Player.STATE_READY -> DiagnosticLog.markLiveEvent("ready")
            Player.STATE_ENDED -> DiagnosticLog.markLiveEvent("ended")
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Trace2.log("LivePlayer.Listener.onIsPlayingChanged")
        viewModel.syncState()
        if (isPlaying) {
            DiagnosticLog.markLiveEvent("playing")
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Trace2.log("LivePlayer.Listener.onPlayerError")
        val lastState = viewModel.uiState.value
        // Prefer the resolved real room id, otherwise fall back to the requested room.
        val traceRoomId = lastState.realRoomId.takeIf { it > 0L }
            ?: viewModel.runtimeState.roomId
        DiagnosticLog.markLiveEvent("player_error")
        DiagnosticLog.reportLiveError(
            roomId = traceRoomId,
            stage = "player_error",
            message = error.message ?: "直播播放失败",
            throwable = error
        )
        // update retries its copy against the latest value, so a concurrent write to uiState
        // between read and set is not lost.
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                errorMessage = error.message ?: "直播播放失败"
            )
        }
    }
}
