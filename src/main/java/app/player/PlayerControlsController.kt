/*
 * Holds the player overlay UI state in one observable MutableState and moves it between hidden and
 * full controls in response to keys and scrubbing. Each method copies the current state with
 * changes, and most user actions increment interactionToken, so observers can tell that new
 * activity happened. Side effects go out through the caller's dispatch function rather than being
 * run here. An active simple seek state is always paired with a ResetTimerEffect when it is
 * cleared.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import playback.PlayerPlaybackState

class PlayerControlsController {
    /**
     * Compose reads this state, and the state property below is only a shorthand for its value.
     */
    val stateRef: MutableState<PlayerOverlayUiState> = mutableStateOf(PlayerOverlayUiState())

    var state: PlayerOverlayUiState
        get() = stateRef.value
        set(value) { stateRef.value = value }

    /**
     * Any pending command and seek preview are cleared first; if a panel is open, focus goes to
     * Actions no matter which tab was requested.
     */
    fun show(initialFocus: ControlsTab, dispatch: (PlayerEffect) -> Unit) {
        clearPendingCommand()
        dispatchSeekReset(dispatch)
        val prev = state
        val nextFocus = if (state.activePanel != null) ControlsTab.Actions else initialFocus
        state = prev.copy(
            overlayMode = OverlayMode.FullControls,
            interactionToken = state.interactionToken + 1,
            fullControlsFocus = nextFocus
        )
    }

    /** Back key: closes an open panel, then the controls, and only then leaves the player. */
    fun handleBack(dispatch: (PlayerEffect) -> Unit) {
        if (state.activePanel != null) {
            state = state.copy(activePanel = null)
            show(ControlsTab.Actions, dispatch)
            return
        }
        if (state.showControlsOnBack) {
            state = state.copy(showControlsOnBack = false)
            show(ControlsTab.Actions, dispatch)
            return
        }
        if (state.overlayMode == OverlayMode.FullControls) {
            hide(dispatch)
            return
        }
        dispatch(PlayerUiEffect.NavigateBack)
    }

    fun hide(dispatch: (PlayerEffect) -> Unit) {
        clearPendingCommand()
        dispatchSeekReset(dispatch)
        state = state.copy(overlayMode = OverlayMode.Hidden)
    }

    /**
     * Replaces the whole state with defaults and keeps only the incremented token, which also
     * drops panels, scrubbing and pending commands.
     */
    fun dismissAll(dispatch: (PlayerEffect) -> Unit) {
        if (state.simpleSeekState != null) {
            dispatch(PlayerUiEffect.ResetTimerEffect)
        }
        state = PlayerOverlayUiState(
            interactionToken = state.interactionToken + 1
        )
    }

    fun onUserInteraction() {
        state = state.copy(
            interactionToken = state.interactionToken + 1
        )
    }

    /**
     * Zero in both fields means no command is pending.
     */
    fun clearPendingCommand() {
        state = state.copy(pendingSeekDirection = 0, pendingSeekKeyCode = 0)
    }

    fun setPendingCommand(keyCode: Int, direction: Int) {
        state = state.copy(
            interactionToken = state.interactionToken + 1,
            pendingSeekKeyCode = keyCode,
            pendingSeekDirection = direction
        )
    }

    /**
     * Wraps for single steps; for example, index 0, delta -1 and count 4 give (0 - 1 + 4) % 4 = 3.
     * A count of zero or less is ignored, which avoids a division by zero.
     */
    fun cycleAction(delta: Int, count: Int) {
        if (count <= 0) return
        state = state.copy(
            interactionToken = state.interactionToken + 1,
            fullControlsFocus = ControlsTab.Actions,
            selectedActionIndex = (state.selectedActionIndex + delta + count) % count
        )
    }

    /**
     * Uses the same wrapping as cycleAction but leaves the focused tab unchanged.
     */
    fun cycleFocus(delta: Int, count: Int) {
        if (count <= 0) return
        state = state.copy(
            interactionToken = state.interactionToken + 1,
            selectedPanelIndex = (state.selectedPanelIndex + delta + count) % count
        )
    }

    fun dispatchSeekReset(dispatch: (PlayerEffect) -> Unit) {
        if (state.simpleSeekState != null) {
            dispatch(PlayerUiEffect.ResetTimerEffect)
            state = state.copy(simpleSeekState = null)
        }
    }

    /**
     * Closes any panel and moves focus to the progress bar before asking for a preview frame at
     * positionMs.
     */
    fun previewSeek(positionMs: Long, dispatch: (PlayerEffect) -> Unit) {
        clearPendingCommand()
        state = state.copy(
            overlayMode = OverlayMode.FullControls,
            interactionToken = state.interactionToken + 1,
            simpleSeekState = SimpleSeekState(positionMs),
            fullControlsFocus = ControlsTab.Progress,
            activePanel = null
        )
        dispatch(RequestSeekPreview(positionMs))
    }

    fun requestScrubPreview(
        playback: PlayerPlaybackState,
        direction: Int,
        isPlaying: () -> Boolean,
        dispatch: (PlayerEffect) -> Unit
    ) {
        val durationMs = playback.durationMs
        // An unknown or zero duration gives no range to scrub in, so the call does nothing.
        if (durationMs <= 0L) return

        var resume = state.resumePlaybackAfterScrub
        var startPositionMs = state.scrubPreviewPositionMs
        // The play state and start position are captured only when a scrub begins.
        if (!state.isScrubbing) {
            resume = isPlaying()
            // Clamped to the media length; for example, a position of 130000 with a duration of
            // 120000 starts the scrub at 120000.
            val start = playback.positionMs.coerceIn(0L, durationMs)
            startPositionMs = start
            state = state.copy(scrubPreviewPositionMs = start, resumePlaybackAfterScrub = resume)
            previewSeek(start, dispatch)
        }
        // Later calls during the same scrub keep the captured start and resume flag and only
        // update the direction.
        state = state.copy(
            isScrubbing = true,
            scrubDirection = direction,
            scrubPreviewPositionMs = startPositionMs,
            resumePlaybackAfterScrub = resume
        )
    }
}
