/*
 * Adds a count of dropped frames to the running PlaybackStats total and sets the video status to
 * report that count.
 */
package app.liveplayer

internal class DroppedFramesReducer(
    private val frames: Int
) : (PlaybackStats) -> PlaybackStats {
    override fun invoke(value: PlaybackStats): PlaybackStats {
        val current = value
        return current.copy(
            droppedFrames = current.droppedFrames + frames,
            videoStatus = "dropped " + frames + " frames"
        )
    }
}
