/*
 * Fetches one page of watch history. It derives the request's max, viewAt and business from a
 * playback range, then calls the history API with the page size and wraps the list and next cursor
 * in a Result. Any failure other than cancellation is logged to Logcat, and also to DiagnosticLog
 * when enabled, then returned as a failure instead of thrown.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import java.util.concurrent.CancellationException
import app.diagnostics.DiagnosticLog
import app.util.media.AppUtils

internal class HistoryFetchTask(
    private val max: Long,
    private val pageSize: Int,
    private val viewAt: Long,
    private val business: String
) {
    suspend fun fetch(): Result<HistoryPage> {
        return try {
            val playbackRange = AppUtils.createPlaybackRange(max, business, viewAt)
            val res = HistoryRepository.api.getHistoryList(
                ps = pageSize,
                max = playbackRange.max,
                viewAt = playbackRange.viewAt,
                business = playbackRange.business
            )
            if (res.code == 0) {
                // A success code with no data yields an empty page with a null cursor.
                val list = res.data?.list ?: emptyList()
                val cursor = res.data?.cursor
                Result.success(HistoryPage(list = list, cursor = cursor))
            } else {
                throw Exception(res.message)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The message records the constructor's max and viewAt, not the values taken from
            // playbackRange.
            val context = "getHistoryList failed: ps=$pageSize, max=$max, viewAt=$viewAt"
            val fullMessage = "$context\n${e.stackTraceToString()}"
            Log.e(TAG, context, e)
            if (DiagnosticLog.isEnabled("E")) {
                DiagnosticLog.log("E", TAG, fullMessage)
            }
            Result.failure(e)
        }
    }

    private companion object {
        private const val TAG = "HistoryRepo"
    }
}
