/*
 * Fetches one page of popular videos on the IO dispatcher, maps each entry to a VideoItem, keeps
 * only those with a non-empty bvid, and wraps the list in a Result; any other exception is logged
 * and returned as a failure, while cancellation is rethrown.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.data.model.response.VideoItem
import app.diagnostics.DiagnosticLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getPopularVideos(page: Int, apiProvider: RepositoryBase): Result<List<VideoItem>> =
    withContext(Dispatchers.IO) {
    try {
        val feedItems = mutableListOf<VideoItem>()
        val api = apiProvider.apiFactory()
        val response = api.getPopularVideos(page = page, pageSize = 30)
        // A null data or list gives an empty successful list, not a failure.
        response.data?.list?.let { items ->
            feedItems.addAll(items.map { it.toVideoItem() }.filter { it.bvid.isNotEmpty() })
        }

        Result.success(feedItems)
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of becoming a failed Result.
        throw e
    } catch (e: Exception) {
        val feedTag = "FeedRepo"
        val feedMessage = "getPopularVideos failed: page=$page"
        val feedFault = e
        val detail = buildString {
            append(feedMessage)
            append('\n')
            append(feedFault.stackTraceToString())
        }
        Log.e(feedTag, feedMessage, e)
        // The message with its stack trace goes to DiagnosticLog only when "E" is enabled there.
        if (DiagnosticLog.isEnabled("E")) {
                DiagnosticLog.log("E", feedTag, detail)
        }
        Result.failure(e)
    }
}
