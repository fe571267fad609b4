/*
 * Wraps favourite and danmaku API calls for coroutines. Each favourite fetch turns a nonzero
 * response code into a logged Result.failure and rethrows CancellationException so that
 * cancellation still propagates. FavoriteFetchContinuation picks one of the two fetches by its
 * type. fetchSegmentResult limits concurrent danmaku segment downloads with a shared Semaphore and
 * runs them on the IO dispatcher.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.data.model.response.FavFolderSource
import com.dalnedex.app.data.model.response.FavoriteResourceData
import app.diagnostics.DiagnosticLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

suspend fun fetchCollectedFavFolders(
    mid: Long,
    pn: Int,
    ps: Int,
    platform: String
): Result<CollectedFavFoldersPage> =
    try {
        val response = ApiRepository.api.getCollectedFavFolders(mid, pn, ps, platform)
        if (response.code != 0) {
            // The error text carries the numeric response code.
            throw Exception("获取收藏合集失败: ${response.code}")
        }
        val page = response.data
        // Every returned folder is marked SUBSCRIBED, and a null data body gives an empty list
        // with count 0.
        Result.success(
            CollectedFavFoldersPage(
                page?.list?.map { folder ->
                    folder.copy(source = FavFolderSource.SUBSCRIBED)
                }.orEmpty(),
                page?.count ?: 0
            )
        )
    } catch (e: CancellationException) {
        // This catch must come before the Exception catch because CancellationException is an
        // Exception, and the second catch would otherwise turn cancellation into a failure.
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
): Result<FavoriteResourceData> =
    try {
        val response = ApiRepository.api.getFavoriteList(mediaId, pn, ps, null, keyword)
        // A zero code with null data is also a failure, reported with the server's message.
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
        // The download runs while the permit is held, so the semaphore's permit count bounds how
        // many downloads run at once.
        val bytes = withContext(Dispatchers.IO) {
            getDanmakuSegment(cid, segmentIndex)
        }
        // A null download gives a null result rather than a failure.
        bytes?.let { SegmentResult(index = segmentIndex, bytes = it) }
    }

private fun logFailure(tag: String, message: String, error: Exception) {
    // The stack trace goes to DiagnosticLog only when its "E" level is enabled, and Logcat always
    // gets the exception.
    val longMessage = message + "\n" + error.stackTraceToString()
    Log.e(tag, message, error)
    if (DiagnosticLog.isEnabled("E")) DiagnosticLog.log("E", tag, longMessage)
}

/**
 * The IO block of ApiRepository's favourite page requests: type 0 reads a page of one folder's
 * videos, type 1 a page of the folders a user collected (there [keyword] is the platform, "web").
 */
class FavoriteFetchContinuation(
    private val mediaId: Long,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val type: Int,
    private val keyword: String
) : suspend (CoroutineScope) -> Result<Any> {
    /**
     * Any type other than 0 reads collected folders, with keyword passed as the platform.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<Any> = when (type) {
        0 -> fetchFavoriteList(mediaId, pageNumber, pageSize, keyword)
        else -> fetchCollectedFavFolders(mediaId, pageNumber, pageSize, keyword)
    }
}
