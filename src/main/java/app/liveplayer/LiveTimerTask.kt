/*
 * Runs one delayed job against LivePlayerViewModel in a coroutine. Because delay suspends and can
 * be cancelled, cancelling during the wait skips all work. The danmaku path stores the payload and
 * a fresh SegmentInfo on the view model and increments publishCount.
 */
package app.liveplayer

import app.audio.PayloadBuilder
import app.audio.SegmentInfo
import app.audio.Trace2
import app.danmaku2.ParsedDanmaku
import kotlinx.coroutines.delay
import live.LivePlayerViewModel

// Mode 0 publishes the collected danmaku after a short delay; any other mode refreshes the player.
internal class LiveTimerTask(
    private val mode: Int,
    private val player: LivePlayerViewModel,
) {
    suspend fun run() {
        if (mode == 0) {
            delay(120L)
            val payload =
                ParsedDanmaku(
                    standardList = player.danmakuBuffer.toList(),
                    advancedList = emptyList<Any?>(),
                )
            Trace2.log("publishDanmakuPayload")
            player.danmakuPayload = payload
            val segmentInfo = SegmentInfo()
            player.segmentInfo = segmentInfo
            player.publishCount += 1L
            val builder = PayloadBuilder
            val currentState = player.payloadState
            val nextPayload = builder.build(payload, "LIVE", segmentInfo)
            // This write comes last, so payloadState observers see a payload whose source is
            // already stored on the view model.
            currentState.value = nextPayload
        } else {
            delay(1800L)
            player.refreshPlayer()
        }
    }
}
