/*
 * Bundles everything a player screen effect reads into one value: session, UI and overlay states,
 * panel options and their focus key, visibility flags, the player and its view, tracing, buffering
 * meter and snapshot provider. The two MutableState fields give effects the latest handler and UI
 * state, not the values current at construction.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.audio.BufferingSpeedMeter
import playback.PlayerUiState

data class PlayerScreenEffectArgs(
    val session: PlayerSessionKey,
    val uiState: PlayerUiState,
    val overlayUiState: PlayerOverlayUiState,
    val panelOptions: List<PanelOption>,
    val panelOptionsFocusKey: String,
    val isCommentsPanelVisible: Boolean,
    val showSponsorSkipNotice: Boolean,
    val playerView: androidx.media3.ui.PlayerView?,
    val exoPlayer: ExoPlayer,
    val exitTrace: PerformanceLogger,
    val isDebugOverlayVisible: Boolean,
    val bufferingSpeedMeter: BufferingSpeedMeter,
    val playbackSnapshotProvider: () -> PlaybackSnapshot,
    val latestHandleOverlayEffect: MutableState<((OverlayEffect) -> Unit)?>,
    val latestUiState: MutableState<PlayerUiState>,
)
