package app.liveplayer

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.audio.Trace2
import app.diagnostics.Analytics2 as DebugLog
import kotlinx.coroutines.flow.update
import live.LivePlayerViewModel

internal class PlayerEventListener(
    private val viewModel: LivePlayerViewModel
) : Player.Listener {
    /**
     * Every state change resyncs the view model first; only buffering, ready and ended are logged,
     * other states only resync.
     */
    override fun onPlaybackStateChanged(state: Int) {
        Trace2.log("LivePlayer.Listener.onPlaybackStateChanged")
        viewModel.syncState()
        when (state) {
            Player.STATE_BUFFERING -> DebugLog.markLiveEvent("buffering")
            Player.STATE_READY -> DebugLog.markLiveEvent("ready")
            Player.STATE_ENDED -> DebugLog.markLiveEvent("ended")
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Trace2.log("LivePlayer.Listener.onIsPlayingChanged")
        // Resyncs on both start and stop, but only the start is logged.
        viewModel.syncState()
        if (isPlaying) {
            DebugLog.markLiveEvent("playing")
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Trace2.log("LivePlayer.Listener.onPlayerError")
        val lastState = viewModel.uiState.value
        // Prefer the resolved real room id, otherwise fall back to the requested room.
        val traceRoomId = lastState.realRoomId.takeIf { it > 0L }
            ?: viewModel.runtimeState.roomId
        DebugLog.markLiveEvent("player_error")
        // The error is reported before the UI state changes, so the report is filed even if the
        // update below throws.
        DebugLog.reportLiveError(
            roomId = traceRoomId,
            stage = "player_error",
            message = error.message ?: "直播播放失败",
            throwable = error
        )
        // Clears loading so the error replaces the spinner; a null exception message falls back to
        // a fixed text.
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                errorMessage = error.message ?: "直播播放失败"
            )
        }
    }
}
