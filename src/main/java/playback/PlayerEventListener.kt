/*
 * Forwards Media3 player callbacks to PlayerViewModel. A change in playing state updates the
 * playing tracker and then the view state. A player error first attempts recovery, and the state
 * is refreshed only if recovery fails. A track change or READY refreshes the playback info. ENDED
 * is handled once per "bvid:cid" key, using handledEndKey, and takes the end action read from
 * stored settings. Any other playback state clears that key.
 */
package playback

import android.content.Context
import android.os.SystemClock
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import app.audio.Trace2
import app.network.ApiClient
import com.dalnedex.app.core.store.AutoNextMode
import ending.resolveNextItem
import kotlinx.coroutines.launch

class PlayerEventListener(
    private val coordinator: PlayerViewModel,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Trace2.log("Player.Listener.onIsPlayingChanged")
        // elapsedRealtime is monotonic, so changes to the wall clock do not skew the tracked
        // playing time.
        coordinator.playingTracker.updatePlaying(
            nowElapsedMs = SystemClock.elapsedRealtime(),
            isPlaying = isPlaying,
        )
        coordinator.onUpdateState()
    }

    override fun onPlayerError(error: PlaybackException) {
        Trace2.log("Player.Listener.onPlayerError")
        val recovered = coordinator.tryRecover(
            reason = "player_error",
            resetRetryCount = true,
        )
        if (!recovered) {
            coordinator.onUpdateState()
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        Trace2.log("Player.Listener.onTracksChanged")
        coordinator.refreshCurrentPlaybackInfo()
    }

    override fun onPlaybackStateChanged(state: Int) {
        val endController = coordinator.playbackEndController
        Trace2.log("Player.Listener.onPlaybackStateChanged")
        coordinator.onUpdateState()
        if (state == Player.STATE_READY) {
            coordinator.refreshCurrentPlaybackInfo()
        }
        if (state == Player.STATE_ENDED) {
            endController.trace("PlaybackEndController.handlePlaybackEnded")
            val current = endController.currentVideoProvider()
            val bvid = current.bvid
            // A blank bvid or a cid of zero or less skips all end handling, but the method still
            // returns before the key is cleared.
            if (!bvid.isBlank()) {
                val cid = current.cid
                if (cid > 0L) {
                    val endKey = "$bvid:$cid"
                    // Duplicate ENDED callbacks for the same key do nothing; for example, "BV1:42"
                    // is handled once until a non-ended state or a new load clears the key.
                    if (endController.handledEndKey != endKey) {
                        endController.handledEndKey = endKey
                        endController.pendingAction = null
                        endController.updateState { it.copy(isEnded = true) }
                        endController.reportPlaybackEvent("ended")
                        val context = ApiClient.appContext
                        // With no app context the action is NONE; otherwise the stored string,
                        // defaulting to "none", is mapped by fromValue.
                        val endAction = if (context == null) {
                            AutoNextMode.NONE
                        } else {
                            AutoNextMode.fromValue(
                                context.getSharedPreferences("settings_sync_cache", Context.MODE_PRIVATE)
                                    .getString("player_playback_end_action", "none")
                            )
                        }
                        val session = endController.sessionProvider()
                        if (endAction == AutoNextMode.AUTO_NEXT) {
                            // getOrNull returns null past the end of the list; with 3 pages and
                            // currentPageIndex 2 there is no next page, so if there are also no
                            // related videos the next item is loaded in the background.
                            val nextPage = session.pages.getOrNull(session.currentPageIndex + 1)
                            // Nothing queued locally: the next video is resolved in the background.
                            if ((nextPage == null || nextPage.cid <= 0L) && session.relatedVideos.isEmpty()) {
                                // Any earlier auto-next job is cancelled first, so only one
                                // background lookup runs.
                                endController.autoNextJob?.cancel()
                                endController.autoNextJob = endController.scope.launch {
                                    endController.loadRelatedForAutoNext(bvid, endKey)
                                }
                                return
                            }
                        }
                        // When the next item can be resolved from the local pages or related
                        // videos, resolveNextItem picks it from the stored action.
                        endController.applyEndAction(
                            resolveNextItem(
                                endAction,
                                bvid,
                                session.pages,
                                session.currentPageIndex,
                                session.relatedVideos,
                            )
                        )
                    }
                }
            }
            // Returning here keeps ENDED from falling through and clearing the key it has just
            // set.
            return
        }
        endController.trace("PlaybackEndController.markPlaybackActive")
        // Any non-ended state clears the key, so the same video ending again after a replay or
        // seek is handled again.
        endController.handledEndKey = null
    }
}
