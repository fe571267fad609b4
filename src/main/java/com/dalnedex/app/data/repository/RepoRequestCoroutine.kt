/*
 * Wraps three remote requests as suspend functions that return a Result instead of throwing:
 * following a season, unfollowing it, and listing an account's folders marked as owned. Each
 * function turns a missing token or a nonzero response code into an exception. On failure it logs
 * to Logcat, and also to DiagnosticLog when its "E" level is enabled, then returns Result.failure.
 * RepoRequestCoroutine chooses one of these functions by its prompt number and runs it when
 * invoked.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.FavFolder
import com.dalnedex.app.data.model.response.FavFolderSource
import app.diagnostics.DiagnosticLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * A null AccessStore token throws before any request is sent, so the caller gets a failure without
 * a network call. Success is always true, and only when the response code is 0.
 */
suspend fun followBangumi(seasonId: Long): Result<Boolean> {
    val tag = "BangumiRepo"
    return try {
        val accessToken = AccountStore.accessToken
            ?: throw Exception("\u672a\u767b\u5f55")
        val response = BangumiEpisodeRepository.api.followBangumi(seasonId, accessToken)
        // Any nonzero code counts as failure, and the server's message is appended to the
        // exception text.
        if (response.code != 0) {
            throw Exception("\u8ffd\u756a\u5931\u8d25: " + response.message)
        }
        Result.success(true)
    } catch (error: CancellationException) {
        // Cancellation must reach the caller instead of becoming a failed result.
        throw error
    } catch (error: Exception) {
        val errorMessage = "followBangumi error: seasonId=$seasonId"
        val stackTrace = errorMessage + "\n" + error.stackTraceToString()
        Log.e(tag, errorMessage, error)
        // Logcat always receives the error, but the string built with the full stack trace goes to
        // DiagnosticLog only when the "E" level is enabled.
        if (DiagnosticLog.isEnabled("E")) {
            DiagnosticLog.log("E", tag, stackTrace)
        }
        Result.failure(error)
    }
}

/**
 * Mirrors followBangumi against the unfollow endpoint, with the same token check, code test and
 * logging.
 */
suspend fun unfollowBangumi(seasonId: Long): Result<Boolean> {
    val tag = "BangumiRepo"
    return try {
        val accessToken = AccountStore.accessToken
            ?: throw Exception("\u672a\u767b\u5f55")
        val response = BangumiEpisodeRepository.api.unfollowBangumi(seasonId, accessToken)
        if (response.code != 0) {
            throw Exception("\u53d6\u6d88\u8ffd\u756a\u5931\u8d25: " + response.message)
        }
        Result.success(true)
    } catch (error: CancellationException) {
        // Cancellation must reach the caller instead of becoming a failed result.
        throw error
    } catch (error: Exception) {
        val errorMessage = "unfollowBangumi error: seasonId=$seasonId"
        val stackTrace = errorMessage + "\n" + error.stackTraceToString()
        Log.e(tag, errorMessage, error)
        if (DiagnosticLog.isEnabled("E")) {
            DiagnosticLog.log("E", tag, stackTrace)
        }
        Result.failure(error)
    }
}

/**
 * Needs no access token. A null data or list gives a successful empty list, and each folder is
 * copied with source OWNED.
 */
suspend fun getFavFolders(mid: Long): Result<List<FavFolder>> {
    val tag = "FavoriteRepo"
    return try {
        val response = ApiRepository.api.getFavFolders(mid)
        if (response.code != 0) {
            // Unlike the follow calls, this exception carries the numeric code rather than the
            // server message.
            throw Exception("\u83b7\u53d6\u6536\u85cf\u5939\u5931\u8d25: " + response.code)
        }
        val folders = response.data?.list?.map { folder ->
            folder.copy(source = FavFolderSource.OWNED)
        } ?: emptyList()
        Result.success(folders)
    } catch (error: CancellationException) {
        // Cancellation must reach the caller instead of becoming a failed result.
        throw error
    } catch (error: Exception) {
        val errorMessage = "getFavFolders failed: mid=$mid"
        val stackTrace = errorMessage + "\n" + error.stackTraceToString()
        Log.e(tag, errorMessage, error)
        if (DiagnosticLog.isEnabled("E")) {
            DiagnosticLog.log("E", tag, stackTrace)
        }
        Result.failure(error)
    }
}

/**
 * The IO block of ApiRepository's single-id requests: prompt 0 follows a series, 1 unfollows it,
 * 2 lists the favourite folders an account created.
 */
class RepoRequestCoroutine(
    private val mediaId: Long,
    private val prompt: Int
) : suspend (CoroutineScope) -> Result<Any> {
    /**
     * Any prompt other than 0 or 1 lists folders, so RepoRequestCoroutine(42, 5) fetches folders
     * for mid 42.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<Any> = when (prompt) {
        0 -> followBangumi(mediaId)
        1 -> unfollowBangumi(mediaId)
        else -> getFavFolders(mediaId)
    }
}
