/*
 * Loads one danmaku segment of cid. While the scope is active and the tracker still holds cid, it
 * folds the segment into the player view model's accumulated lists and publishes a rebuilt
 * payload. A load with no payload only records its index through addId.
 */
package com.dalnedex.app.ui.detail

import app.audio.PayloadBuilder
import app.danmaku2.ParsedDanmaku
import app.diagnostics.DiagnosticLog
import com.dalnedex.app.data.repository.DanmakuRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import playback.PlayerViewModel

/**
 * 加载当前段弹幕并合并。
 */
internal suspend fun mergeSegment(
    viewModel: PlayerViewModel,
    scope: CoroutineScope,
    cid: Long,
    segmentIndex: Int,
    aid: Long,
) {
    val result = DanmakuRepository.loadSegment(segmentIndex, cid, aid)
    if (!scope.isActive) return
    val tracker = viewModel.idTracker
    val last = tracker.lastUpdateUs
    // A lastUpdateUs of zero or less, or one other than cid, drops the result.
    if (last <= 0 || last != cid) return
    val data = result.payload
    if (data == null) {
        tracker.addId(segmentIndex)
    } else {
        // Promote segment from pending to active on success.
        if (segmentIndex > 0) {
            // Index 0 is never moved between these sets.
            tracker.pendingRemovals.remove(segmentIndex)
            tracker.pendingAdds.remove(segmentIndex)
            tracker.activeIds.add(segmentIndex)
        }

        val current = viewModel.lastSegment
        val merged = if (current == null) {
            data
        } else {
            ParsedDanmaku(
                data.standardList + current.standardList,
                data.advancedList + current.advancedList
            )
        }
        viewModel.lastSegment = merged
        // Bumped once per merge.
        viewModel.version += 1
        val payload = PayloadBuilder.build(
            merged,
            "SEG_MERGED_$segmentIndex",
            viewModel.segmentInfo
        )
        viewModel.danmakuPayload.value = payload
        DiagnosticLog.d("Merged Danmaku Segment: $segmentIndex, new total=${payload.totalCount}")
    }
}
