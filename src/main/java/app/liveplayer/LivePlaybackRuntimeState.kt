/*
 * Holds playback runtime values for a room; the defaults are zero room ids, no started session and
 * no stream candidates.
 */
package app.liveplayer

internal data class LivePlaybackRuntimeState(
    val roomId: Long = 0L,
    val realRoomId: Long = 0L,
    val sessionStarted: Boolean = false,
    val streamCandidates: List<LiveStreamCandidate> = emptyList()
)
