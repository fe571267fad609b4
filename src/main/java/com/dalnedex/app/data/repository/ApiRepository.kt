/*
 * Runs request blocks on Dispatchers.IO: each method builds a block object from its arguments,
 * passes it to withContext as the code to execute and returns what that block yields.
 */
package com.dalnedex.app.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ApiClient

object ApiRepository {
    val api = ApiClient.getApi()

    /**
     * This and requestActionType1 build the same FavoriteFetchContinuation and differ only in
     * type, 0 here against 1.
     */
    @JvmName("requestActionType0")
    suspend fun requestActionType0(mediaId: Long, pageNumber: Int, pageSize: Int, keyword: String) = withContext(
        Dispatchers.IO,
        FavoriteFetchContinuation(
            mediaId = mediaId,
            pageNumber = pageNumber,
            pageSize = pageSize,
            type = 0,
            keyword = keyword
        )
    )

    /**
     * Only mediaId comes from the caller; prompt is fixed at 2.
     */
    @JvmName("requestActionType2")
    suspend fun requestActionType2(mediaId: Long) = withContext(
        Dispatchers.IO,
        RepoRequestCoroutine(
            mediaId = mediaId,
            prompt = 2
        )
    )

    @JvmName("requestActionType1")
    suspend fun requestActionType1(mediaId: Long, pageNumber: Int, pageSize: Int, keyword: String) = withContext(
        Dispatchers.IO,
        FavoriteFetchContinuation(
            mediaId = mediaId,
            pageNumber = pageNumber,
            pageSize = pageSize,
            type = 1,
            keyword = keyword
        )
    )

    /**
     * Takes no arguments, so ActionType3Block always receives type 2 and durationSec 0.
     */
    @JvmName("requestActionType3")
    suspend fun requestActionType3() = withContext(
        Dispatchers.IO,
        ActionType3Block(
            type = 2,
            durationSec = 0
        )
    )
}
