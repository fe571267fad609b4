/*
 * Loads one page of the signed-in account's followings: invoke gets the account's mid through
 * FeedRepository and returns that failure unchanged, then loadPage requests pageNum at pageSize.
 */
package com.dalnedex.app.data.repository

import app.network.ApiClient
import com.dalnedex.app.data.model.response.FollowingUser
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The IO block of FeedRepository.fetchRange: page [pageNum] of the signed-in account's followings,
 * [pageSize] to a page.
 */
class PartitionDatesLoader(
    private val pageNum: Int,
    private val pageSize: Int,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Result<List<FollowingUser>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<FollowingUser>> {
        val mid = FeedRepository.fetchCurrentUserMid().getOrElse { return Result.failure(it) }
        return loadPage(mid)
    }

    suspend fun loadPage(mid: Long): Result<List<FollowingUser>> = runCatching {
        val response = ApiClient.api.getFollowings(mid, pageNum, pageSize)
        // A nonzero code is thrown, and runCatching turns it into Result.failure; a success with
        // no data gives an empty list.
        if (response.code != 0) {
            throw Exception(app.codec.StringUtils.getErrMsg(response.code, response.message))
        }
        response.data?.list ?: emptyList()
    }
}
