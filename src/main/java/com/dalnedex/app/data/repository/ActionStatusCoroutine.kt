/*
 * Queries the server on the IO dispatcher for the current user's coin, favourite, follow and like
 * state on an item. It also fetches a creator's follower and upload counts, and clears a followed
 * user's update prompt. The four status checks turn a non-zero code, missing data or a thrown
 * exception into 0 or false, so callers cannot tell "not done" from "request failed". The prompt
 * and stats calls return a Result that carries the error instead. Creator stats are looked up in
 * RepositoryCache.cardCache first and stored there after a good response, so repeat lookups for
 * the same mid skip the network.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import app.cache.RepositoryCache
import app.diagnostics.DiagnosticLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ApiClient

object ActionStatusCoroutine {
    /**
     * Returns the response's multiply value, so data with multiply 2 gives 2; a non-zero code,
     * null data or any exception gives 0.
     */
    suspend fun checkCoinStatus(aid: Long): Int {
        return withContext(Dispatchers.IO) {
            try {
                val response = ActionRepository.api.hasCoined(aid = aid)
                if (response.code != 0) {
                    0
                } else {
                    response.data?.multiply ?: 0
                }
            } catch (e: Exception) {
                Log.e("ActionRepository", "checkCoinStatus failed", e)
                0
            }
        }
    }

    suspend fun checkFavoriteStatus(aid: Long): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val response = ActionRepository.api.checkFavoured(aid = aid)
                if (response.code != 0) {
                    false
                } else {
                    // Comparing with true maps null data or a null field to false.
                    response.data?.favoured == true
                }
            } catch (e: Exception) {
                Log.e("ActionRepository", "checkFavoriteStatus failed", e)
                false
            }
        }
    }

    suspend fun checkFollowStatus(mid: Long): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val response = ActionRepository.api.getRelation(fid = mid)
                if (response.code != 0) {
                    false
                } else {
                    // Null data or a null isFollowing both count as not following.
                    response.data?.isFollowing == true
                }
            } catch (e: Exception) {
                Log.e("ActionRepository", "checkFollowStatus failed", e)
                false
            }
        }
    }

    suspend fun checkLikeStatus(aid: Long): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val response = ActionRepository.api.hasLiked(aid = aid)
                if (response.code != 0) {
                    false
                } else {
                    // Only a data value of exactly 1 counts as liked; 0, any other number or null
                    // gives false.
                    response.data == 1
                }
            } catch (e: Exception) {
                Log.e("ActionRepository", "checkLikeStatus failed", e)
                false
            }
        }
    }

    /**
     * Goes through fetchDanmakuXmlOrNull, so a failed fetch yields null instead of throwing.
     */
    suspend fun loadCachedDanmaku(aid: Long): ByteArray? {
        return withContext(Dispatchers.IO) {
            fetchDanmakuXmlOrNull(aid)
        }
    }

    suspend fun consumeFollowUpdatePrompt(mid: Long): Result<Unit> = withContext(Dispatchers.IO) {
        // Rejects zero and negative ids before any network call is made.
        if (mid <= 0L) return@withContext Result.failure(IllegalArgumentException("Invalid mid"))
        try {
            val response = ApiClient.dynamicApi.value.consumeUserDynamicUpdatePrompt(
                uid = mid
            )
            if (response.code == 0) {
                Result.success(Unit)
            } else {
                // A non-zero code is reported as a failure without being logged
                Result.failure(
                    Exception(
                        response.message.ifBlank {
                            "关注更新提示同步失败(${response.code})"
                        }
                    )
                )
            }
        } catch (error: Exception) {
            val message = "consumeFollowUpdatePrompt failed: mid=$mid"
            Log.e("DynamicFollowUpdates", message, error)
            // Also record the error in the in-app log collector when that level is enabled
            if (DiagnosticLog.isEnabled("E")) {
                DiagnosticLog.log("E", "DynamicFollowUpdates", "$message\n${error.stackTraceToString()}")
            }
            Result.failure(error)
        }
    }

    suspend fun fetchCreatorStats(mid: Long): Result<CreatorCardStats> = withContext(Dispatchers.IO) {
        if (mid <= 0) return@withContext Result.failure(IllegalArgumentException("Invalid mid"))
        // On a cache hit the method returns without a request, and it does not refresh the cached
        // entry.
        RepositoryCache.cardCache.get(mid)?.let { return@withContext Result.success(it) }
        try {
            val response = ApiClient.api().getUserCard(mid, false)
            val data = response.data
            // Null data counts as a failure even when the code is 0. A blank server message is
            // replaced by fallback text that includes the code.
            if (response.code != 0 || data == null) {
                return@withContext Result.failure(
                    Exception(response.message.ifBlank { "UP主信息加载失败(${response.code})" })
                )
            }

            // Negative counts are clamped, so a follower value of -1 is stored as 0.
            val stats = CreatorCardStats(
                data.follower.coerceAtLeast(0),
                data.archive_count.coerceAtLeast(0)
            )
            // Only successful responses are cached; failures and exceptions leave the cache
            // untouched, so the next call retries the request.
            RepositoryCache.cardCache.put(mid, stats)
            Result.success(stats)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * getOrThrow rethrows the exception held by a failed Result, so callers get an exception
     * rather than a Result.
     */
    suspend fun requestActionType2Checked(aid: Long) = withContext(Dispatchers.IO) {
        ApiRepository.requestActionType2(aid).getOrThrow()
    }
}

/**
 * Wraps fetchCreatorStats and turns any failure into null; the non-positive mid check returns null
 * before any cache lookup.
 */
suspend fun fetchCreatorStatsOrNull(mid: Long): CreatorCardStats? {
    return withContext(Dispatchers.IO) {
        if (mid <= 0L) return@withContext null
        ActionStatusCoroutine.fetchCreatorStats(mid = mid).getOrNull()
    }
}
