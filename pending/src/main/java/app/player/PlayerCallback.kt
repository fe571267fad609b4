/*
 * A single function object whose behavior is picked by kind and applied to the call argument and
 * the stored target. It can release a player while timing and logging the release, set
 * disallowIntercept on a pointer filter, or transform a matrix into root layout space. It can also
 * bind a player to a danmaku session, detach a PlayerView held in a MutableState, or cancel a
 * handle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import androidx.compose.ui.layout.findRootCoordinates
import android.os.SystemClock
import androidx.media3.exoplayer.ExoPlayer
import app.audio.PlayerHolder
import app.audio.PlayerViewHelper
import live.LivePlayerViewModel as DanmakuSession

/** Shared callback body for player release, layout and cancellation hooks; [kind] picks the variant. */
class PlayerCallback(
    val kind: Int,
    var target: Any?
) : (Any?) -> Unit {
    /**
     * The no-argument form selects kind 1 with a null target, so invoking it only casts the
     * argument and changes nothing.
     */
    constructor() : this(1, null)

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val player = p as ExoPlayer
                // The holder is cleared before release starts, so nothing reads a player that is
                // being torn down.
                PlayerHolder.current = null
                val logger = target as PerformanceLogger
                val startedAt: Long = SystemClock.uptimeMillis()
                try {
                    player.release()
                } finally {
                    // Runs in finally, so the cost is logged even when release throws; for
                    // example, a start of 1000 and an end of 1042 log costMs=42.
                    val costMs: Long = SystemClock.uptimeMillis() - startedAt
                    logger.log("exoPlayer:release", "costMs=" + costMs)
                }
            }
            1 -> {
                val enabled = p as Boolean
                (target as androidx.compose.ui.input.pointer.PointerInteropFilter?)?.disallowIntercept = enabled
            }
            2 -> {
                val matrix = (p as androidx.compose.ui.graphics.Matrix).values
                val coordinates = target as androidx.compose.ui.layout.LayoutCoordinates
                // A detached node has no root to measure against, so the matrix is left untouched.
                if (coordinates.isAttached) {
                    coordinates.findRootCoordinates().transformFrom(coordinates, androidx.compose.ui.graphics.Matrix(matrix))
                }
            }
            3 -> {
                val player = p as ExoPlayer
                (target as DanmakuSession).bindPlayer(player)
            }
            4 -> {
                // The cast only checks the argument type and throws ClassCastException for
                // anything else; the view to detach comes from the target state.
                p as ExoPlayer
                PlayerViewHelper.detach((target as androidx.compose.runtime.MutableState<*>).value as androidx.media3.ui.PlayerView?)
            }
            else -> {
                // Every kind outside 0 to 4 falls here.
                p as Throwable?
                (target as androidx.compose.runtime.CancellationHandle).cancel()
            }
        }
    }
}
