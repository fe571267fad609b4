/*
 * Timed coroutines for the player overlay. One waits and then hands onSeek to the state provider's
 * dispatchIfVisible. The other repeatedly advances a scrub preview position and seeks to it for as
 * long as scrubbing lasts. Both read the starting state from PlayerControlsController and the
 * later state from PlayerStateProvider.
 */
package app.player

import kotlinx.coroutines.delay

internal object PlaybackSeekLoop {
    suspend fun autoDismiss(
        controlsController: PlayerControlsController,
        stateProvider: PlayerStateProvider,
        onSeek: (Long) -> Unit,
    ) {
        val initial = controlsController.state
        if (initial.activeControl == null ||
            initial.mode != OverlayMode.FullControls ||
            initial.isScrubbing
        ) return
        delay(1200L)
        val state = stateProvider.getState()
        // State is read again after the wait, because scrubbing may have started or the full
        // controls may have closed in the meantime.
        if (state.mode == OverlayMode.FullControls && !state.isScrubbing) {
            stateProvider.dispatchIfVisible(onSeek)
        }
    }

    suspend fun runScrubLoop(
        controlsController: PlayerControlsController,
        stateProvider: PlayerStateProvider,
        onSeek: (Long) -> Unit,
    ) {
        val initial = controlsController.state
        if (!initial.isScrubbing || initial.scrubDirection == 0) return
        while (true) {
            val snapshot = stateProvider.getState()
            if (!snapshot.isScrubbing) break
            val playback = controlsController.playbackSnapshotProvider()
            if (snapshot.isScrubbing &&
                snapshot.scrubDirection != 0 &&
                playback.durationMs > 0
            ) {
                // Starting from the preview rather than the player position lets each tick add to
                // the previous tick's preview.
                val basePosition = snapshot.scrubPreviewPositionMs ?: playback.positionMs
                // Example: media of 600000 ms gives a 7200 ms step; at 3000 ms with direction -1,
                // the sum is -4200, which is clamped to 0.
                val nextPosition =
                    (
                        basePosition.coerceIn(0L, playback.durationMs) +
                            scrubStepMs(playback.durationMs) * snapshot.scrubDirection
                        ).coerceIn(0L, playback.durationMs)
                stateProvider.update(
                    snapshot.copy(
                        scrubPreviewPositionMs = nextPosition,
                    ),
                )
                stateProvider.seekTo(nextPosition, onSeek)
            }
            // Ticks keep running every 120 ms while the direction is zero or the duration is not
            // positive, but the position does not move.
            delay(120L)
        }
    }

    // Short media scrub in fixed steps; longer media moves by 1.2% of its duration per tick.
    private fun scrubStepMs(durationMs: Long): Long {
        val duration = if (durationMs < 0L) 0L else durationMs
        if (duration <= 0L) return 10000L
        if (duration < 40000L) return 480L
        return (duration * 120L / 10000L).coerceAtLeast(1L)
    }
}
