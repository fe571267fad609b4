/*
 * Runs a general search, keeps only the video-typed result group, decodes it into SearchVideoItem
 * entries and maps them to VideoItem. Paging info is derived from the item count. Any failure
 * other than cancellation is logged and returned as a failed Result.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.data.model.response.SearchVideoItem
import com.dalnedex.app.data.model.response.VideoItem
import app.diagnostics.DiagnosticLog
import java.util.concurrent.CancellationException
import kotlinx.serialization.builtins.ListSerializer

internal class SearchVideoFallback(private val keyword: String, private val page: Int) {
    suspend fun run(): Result<Pair<List<VideoItem>, SearchPageInfo>> = try {
        val response = SearchRepo.searchApi.searchAll(mapOf("keyword" to keyword, "page" to page.toString()))
        // Missing data, or no group with result_type "video", leaves resultData null, which ends
        // as an empty list.
        val resultData = response.data?.result?.find { it.result_type == "video" }?.data
        val payload = resultData?.let { SearchRepo.json.decodeFromJsonElement(ListSerializer(SearchVideoItem.serializer()), it) }.orEmpty()
        val items = payload.map { it.toVideoItem() }
        // A full page of 20 items means another page may follow.
        val pageInfo = SearchPageInfo(
            page,
            if (items.size >= 20) page + 1 else page,
            items.size,
            items.size >= 20,
        )
        Result.success(items to pageInfo)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not turned into a failed Result.
        throw e
    } catch (e: Exception) {
        val msg = "search(video) fallback failed: keyword=$keyword, page=$page"
        val detail = "$msg\n${e.stackTraceToString()}"
        Log.e("SearchRepo", msg, e)
        if (DiagnosticLog.isEnabled("E")) {
            DiagnosticLog.log("E", "SearchRepo", detail)
        }
        Result.failure(e)
    }
}
