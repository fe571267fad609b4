/*
 * Publishes a player's playback state into a produceState scope. It first writes initialState, and
 * when shouldPoll is set it loops, reading position, duration and flags from the ExoPlayer every
 * 500 ms until the producing coroutine is cancelled.
 */
package app.player

import androidx.compose.runtime.ProduceStateScope
import androidx.media3.exoplayer.ExoPlayer
import playback.PlayerPlaybackState
import kotlinx.coroutines.delay

class PlayerStatePoller(
   val initialState: PlayerPlaybackState,
   val shouldPoll: Boolean,
   val player: ExoPlayer
) : suspend (ProduceStateScope<PlayerPlaybackState>) -> Unit {
   public override suspend fun invoke(state: ProduceStateScope<PlayerPlaybackState>) {
      state.value = this.initialState
      if (!this.shouldPoll) {
         return
      }

      // Refreshes the published state every 500 ms.
      while (true) {
         val exoPlayer = this.player
         val position: Long = exoPlayer.currentPosition
         // A negative position is clamped to 0, and a duration that is not positive falls back to
         // initialState's durationMs.
         val basePositionMs: Long = if (position < 0L) 0L else position
         val duration: Long = exoPlayer.duration
         val resolvedDurationMs: Long = if (duration > 0L) duration else this.initialState.durationMs
         val next = PlayerPlaybackState(
            this.player.isPlaying,
            exoPlayer.playWhenReady,
            exoPlayer.playbackState == 2,
            exoPlayer.playbackState,
            basePositionMs,
            resolvedDurationMs
         )
         // The state is written only when the new snapshot differs from the current one by equals.
         if (state.value != next) {
            state.value = next
         }

         delay(500L)
      }
   }
}
