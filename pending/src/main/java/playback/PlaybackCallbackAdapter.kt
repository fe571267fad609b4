/*
 * Forwards four untyped arguments to one controller call chosen by kind: 0 calls playVideo with
 * the last argument as autoPlay, 1 calls onPlaybackStarted, and any other value calls
 * prepareSource with a PlayStream.
 */
package playback

import playback.PlayerViewModel as NoticeHost
import app.playback.PlayStream

class PlaybackCallbackAdapter(
    val playbackController: NoticeHost,
    val kind: Int
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        // Each argument is cast to the parameter type of the chosen call, so a mismatched or null
        // argument makes the cast throw before the controller is reached.
        when (kind) {
            0 -> playbackController.playVideo(
                p0 as String,
                p1 as Long,
                p2 as Long,
                autoPlay = p3 as Boolean
            )

            1 -> playbackController.onPlaybackStarted(
                p0 as Long,
                p1 as Long,
                p2 as Long,
                p3 as Boolean
            )

            else -> playbackController.prepareSource(
                p0 as PlayStream,
                p1 as Long,
                p2 as Boolean,
                p3 as Boolean
            )
        }
    }
}
