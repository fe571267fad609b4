package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.data.model.response.FavFolderSource
import com.dalnedex.app.data.model.response.FavoriteFolderDetailData
import app.diagnostics.Analytics2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import app.diagnostics.Analytics2 as FeatureFlags
import app.util.CommonHelpers

suspend fun fetchCollectedFavFolders(
    mid: Long,
    pn: Int,
    ps: Int,
    keyword: String
): Result<CollectedFavFoldersPage> =
    try {
        val response = ApiRepository.api.getCollectedFavFolders(mid, pn, ps, keyword)
        if (response.code != 0) {
            throw Exception("获取收藏合集失败: ${response.code}")
        }
        val page = response.data
        // Every folder from this endpoint is marked SUBSCRIBED; a missing page or list gives an
        // empty page with count 0.
        Result.success(
            CollectedFavFoldersPage(
                folders = page?.list?.map { folder ->
                    folder.copy(source = FavFolderSource.SUBSCRIBED)
                }.orEmpty(),
                count = page?.count ?: 0
            )
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine stops rather than getting a failed
        // Result; this catch must stay before the Exception one.
        throw e
    } catch (e: Exception) {
        logFailure("FavoriteRepo", "getCollectedFavFolders failed: mid=$mid, pn=$pn", e)
        Result.failure(e)
    }

suspend fun fetchFavoriteList(
    mediaId: Long,
    pn: Int,
    ps: Int,
    keyword: String
): Result<FavoriteFolderDetailData> =
    try {
        val response = ApiRepository.api.getFavoriteList(mediaId, pn, ps, null, keyword)
        // A zero code with null data still counts as a failure, using the server message as the
        // error text.
        if (response.code != 0 || response.data == null) {
            throw Exception(response.message)
        }
        Result.success(response.data)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logFailure("FavoriteRepo", "getFavoriteList failed: mediaId=$mediaId, pn=$pn", e)
        Result.failure(e)
    }

internal suspend fun fetchSegmentResult(
    semaphore: Semaphore,
    cid: Long,
    segmentIndex: Int
): SegmentResult? =
    semaphore.withPermit {
        // The permit is held for the whole IO fetch, so the semaphore caps concurrent segment
        // downloads.
        val bytes = withContext(Dispatchers.IO) {
            DanmakuSegmentFetcher(cid, segmentIndex).fetch()
        }
        // A null fetch yields null, which callers can drop.
        bytes?.let { SegmentResult(index = segmentIndex, bytes = it) }
    }

private fun logFailure(tag: String, message: String, error: Exception) {
    val longMessage = message + "\n" + CommonHelpers.stackTraceToString(error)
    Log.e(tag, message, error)
    if (FeatureFlags.isEnabled("E")) Analytics2.log("E", tag, longMessage)
}
