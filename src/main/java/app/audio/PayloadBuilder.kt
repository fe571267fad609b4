package app.audio

import app.danmaku2.DanmakuRenderPayload
import app.danmaku2.ParsedDanmaku

/**
 * Turns parsed danmaku into the payload the danmaku layer draws, labelled with its source.
 */
object PayloadBuilder {
    @JvmStatic
    fun build(parsed: ParsedDanmaku, sourceLabel: String, segmentInfo: SegmentInfo): DanmakuRenderPayload =
        DanmakuRenderPayload(
            standardList = parsed.standardList,
            advancedList = parsed.advancedList,
            sourceLabel = sourceLabel,
            totalCount = parsed.standardList.size + parsed.advancedList.size
        )
}
