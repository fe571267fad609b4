/*
 * Turns a video's duration into a danmaku segment count, loads those segments for a cid and
 * returns their bytes in index order; two wrappers pass audio loads to SegmentLoader.
 */
package com.dalnedex.app.data.repository

import kotlinx.coroutines.coroutineScope
import media.SegmentLoader

suspend fun getDanmakuSegments(
    cid: Long,
    durationMs: Long
): List<ByteArray> {
    // One segment per started six minutes of video; three when the duration is unknown
    var segmentCount = if (durationMs > 0L) {
        ((durationMs + 6 * 60 * 1000L - 1) / (6 * 60 * 1000L)).toInt()
    } else {
        0
    }
    if (segmentCount <= 0) {
        segmentCount = 3
    }
    // Missing segments are dropped and the rest sorted by index, so a gap shortens the list.
    val segments = coroutineScope { loadCachedSegments(cid, segmentCount) }
        .filterNotNull()
        .sortedBy { it.index }
    return segments.map { segment -> segment.bytes }
}

suspend fun loadAudioSegments(
    epId: Long,
    cid: Long,
    aid: Int
) = SegmentLoader.load(epId, cid, aid, true)

/**
 * This differs from loadAudioSegments only in passing false rather than true to
 * SegmentLoader.load.
 */
suspend fun loadAudioSegmentsNoCache(
    epId: Long,
    cid: Long,
    aid: Int
) = SegmentLoader.load(epId, cid, aid, false)
