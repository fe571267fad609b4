/*
 * FeedRepository loads the signed-in user's follow feed: who they follow, the current user's mid
 * and the followed-uploader portal list. Direct calls go straight to ApiClient. The load methods
 * pass their arguments to coroutine objects, which run on Dispatchers.IO. getByIdOrLoad wraps any
 * feed request in a retry loop and turns non-zero response codes and exceptions into
 * Result.failure. dynamicFeedPolicy and feedCache are shared object-level state.
 */
package com.dalnedex.app.data.repository

import app.codec.StringUtils
import app.network.ApiClient
import com.dalnedex.app.core.network.BilibiliApi
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.DynamicFeedResponse
import com.dalnedex.app.data.model.response.DynamicItem
import com.dalnedex.app.data.model.response.DynamicPortalUpItem
import com.dalnedex.app.data.model.response.FollowingUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.HttpException

object FeedRepository {
    val dynamicFeedPolicy = RetryPolicy(0)
    internal val feedCache = LruHashMap(64, 0.75f, true, 0)

    // Runs the request up to three times, retrying server errors, timeouts and connection resets
    @JvmName("getByIdOrLoad")
    suspend fun getByIdOrLoad(
        loadAction: suspend () -> DynamicFeedResponse
    ): Result<DynamicFeedResponse> {
        // Holds the most recent retryable failure so the final Result can carry it as its cause.
        var lastError: Throwable? = null
        var attempt = 1
        while (attempt < 4) {
            try {
                val response = loadAction()
                // A reply with a non-zero code fails at once without a retry, because no exception
                // was thrown.
                if (response.code == 0) {
                    return Result.success(response)
                }
                return Result.failure(Exception(StringUtils.getErrMsg(response.code, response.message)))
            } catch (e: Exception) {
                // The attempt < 3 guard makes a failure on the third call final even when it would
                // otherwise qualify. The loop therefore calls loadAction at most three times.
                val retryable = attempt < 3 && if (e is HttpException) {
                    // Among HTTP errors, only 500, 502, 503 and 504 are retried; a 404, for
                    // example, fails immediately.
                    e.code() in setOf(500, 502, 503, 504)
                } else {
                    // A null message is treated as empty, and lowercasing lets "Timeout" or
                    // "Connection RESET" match.
                    val message = (e.message ?: "").lowercase()
                    !StringUtils.isNonRetryableError(-1, message) &&
                        (message.contains("timeout") || message.contains("reset"))
                }
                if (!retryable) {
                    return Result.failure(Exception(StringUtils.getErrMsg(-1, e.message ?: ""), e))
                }
                // Backoff grows between tries: 250 ms after the first failure and 700 ms after the
                // second.
                delay(
                    when (attempt) {
                        1 -> 250L
                        2 -> 700L
                        else -> 1200L
                    }
                )
                lastError = e
                attempt++
            }
        }
        return Result.failure(Exception(StringUtils.getErrMsg(-1, lastError?.message ?: ""), lastError))
    }

    /** The site API the feed requests go through. */
    fun apiProvider(): BilibiliApi = ApiClient.api

    @JvmStatic
    suspend fun fetchFollowings(mid: Long): List<FollowingUser> {
        // Makes a single request with fixed arguments, so no further pages are fetched.
        val response = ApiClient.api.getFollowings(mid, 1, 15)
        if (response.code != 0) {
            val message = response.message
            throw Exception(
                if (message.isBlank()) "\u5173\u6ce8\u5217\u8868\u52a0\u8f7d\u5931\u8d25(${response.code})" else message
            )
        }
        // A successful reply with no data or no list gives an empty list rather than an error.
        return response.data?.list ?: emptyList()
    }

    @JvmName("loadWithOptions")
    suspend fun loadWithOptions(
        forceLoad: Boolean,
        options: FeedScreen,
        keepExisting: Boolean
    ): Result<List<DynamicItem>> {
        // The passed object does the work on the IO dispatcher, using the options and both flags.
        return withContext(Dispatchers.IO, BaseEventViewModel(options, forceLoad, keepExisting, null))
    }

    @JvmName("fetchWithConfig")
    suspend fun fetchWithConfig(): Result<List<FollowingUser>> {
        return withContext(Dispatchers.IO, FollowUpdatesCoroutine(2, 1, null))
    }

    @JvmName("fetchRange")
    suspend fun fetchRange(pageNum: Int, pageSize: Int): Result<List<FollowingUser>> {
        return withContext(Dispatchers.IO, PartitionDatesLoader(pageNum, pageSize, null))
    }

    @JvmName("fetchById")
    suspend fun fetchById(mid: Long): Result<List<DynamicItem>> {
        return withContext(Dispatchers.IO, ExploreCacheCoroutine(mid, 5, null))
    }

    @JvmName("fetchCurrentUserMid")
    suspend fun fetchCurrentUserMid(): Result<Long> {
        // A stored login takes precedence over asking the server
        AccountStore.mid?.takeIf { it > 0L }?.let { return Result.success(it) }
        return runCatching {
            // A mid of zero or less counts as logged out; the thrown exception becomes
            // Result.failure through runCatching.
            ApiClient.api.getNavInfo().data?.mid?.takeIf { it > 0L }
                ?: throw Exception("\u672a\u767b\u5f55")
        }
    }

    @JvmStatic
    @JvmName("fetchDynamicPortalUpItems")
    suspend fun fetchDynamicPortalUpItems(): Result<List<DynamicPortalUpItem>> {
        return runCatching {
            val response = ApiClient.dynamicApi.value.getDynamicPortal()
            if (response.code != 0) {
                val message = response.message
                // A blank server message is replaced by a fixed text that includes the code, so
                // the failure always carries a message.
                throw Exception(
                    if (message.isBlank()) "\u5173\u6ce8\u66f4\u65b0\u72b6\u6001\u52a0\u8f7d\u5931\u8d25(${response.code})" else message
                )
            }
            // A missing data, up_list or items field yields an empty list.
            response.data?.up_list?.items ?: emptyList()
        }
    }
}
