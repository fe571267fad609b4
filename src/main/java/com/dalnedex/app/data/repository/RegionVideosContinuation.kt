/*
 * Loads one page of region videos with page size 30 through the repository's API and converts each
 * archive to a VideoItem, dropping entries with an empty bvid. A failure is logged and returned as
 * Result.failure, and cancellation is rethrown.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.data.model.response.VideoItem
import app.diagnostics.DiagnosticLog
import java.util.concurrent.CancellationException

suspend fun FeedRepository.loadRegionVideos(
    tid: Int,
    page: Int
): Result<List<VideoItem>> =
    try {
        val response = apiProvider().getRegionVideos(rid = tid, pn = page, ps = 30)
        // Null data or a null archives list gives an empty success, not a failure.
        val videos = response.data?.archives
            ?.map { archive -> archive.toVideoItem() }
            ?.filter { video -> video.bvid.isNotEmpty() }
            .orEmpty()
        Result.success(videos)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logFailure("FeedRepo", "getRegionVideos failed: tid=$tid, page=$page", e)
        Result.failure(e)
    }

private fun logFailure(tag: String, message: String, error: Exception) {
    val longMessage = message + "\n" + error.stackTraceToString()
    Log.e(tag, message, error)
    if (DiagnosticLog.isEnabled("E")) DiagnosticLog.log("E", tag, longMessage)
}
