/*
 * Sends per-video account actions through the API client on the IO dispatcher, and most methods
 * return a Result. Each public action forwards to a private request function that goes through
 * actionRequest. actionRequest passes the login token to the call and maps code 0 to success and
 * any other code to a failure. removeFromFolder runs three of these calls in turn and collects
 * every outcome, instead of stopping at the first failure. Favorite requests first look up the
 * default folder through getDefaultFolderId.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.BaseResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ApiClient

object ActionRepository {
    val api = ApiClient.getApi()

    @JvmName("removeFromFolder")
    suspend fun removeFromFolder(aid: Long, qualityCoins: Int): Result<TripleActionRepositoryResult> = withContext(Dispatchers.IO) {
        // This empty-token check is the only way the method returns a failed Result; the later
        // step failures are reported through the result's fields.
        if ((AccountStore.accessToken ?: "").isEmpty()) return@withContext Result.failure(Exception("请先登录"))
        val cachedDoLike = triplePostCheck(aid, true)
        val doLike = cachedDoLike is Result<*> && cachedDoLike.isSuccess
        // Clamps the coins already given to 0..2 and requests the rest: 0 gives 2, 1 gives 1, and
        // 2 or more gives 0, which skips the coin step.
        val likeToAdd = (2 - qualityCoins.coerceIn(0, 2)).coerceIn(0, 2)
        var cachedCoinSuccess = false
        var cachedCoinsAdded = 0
        var cachedCoinError: String? = null
        if (likeToAdd > 0) {
            // The count passes through folderId and mediaId and becomes the second argument of
            // api.addCoin, with 1 as the third argument because add is true.
            val cachedCoinResult = addToFolder(aid, likeToAdd, true)
            val addToFolderSuccess = cachedCoinResult.isSuccess
            // On code 34005 this holds the coin-limit text that actionRequest substitutes for the
            // server message.
            val addToFolderError = cachedCoinResult.exceptionOrNull()?.message
            val likeToAddInt = likeToAdd
            cachedCoinSuccess = addToFolderSuccess
            cachedCoinError = addToFolderError
            // The added count stays 0 unless the call succeeded, so a coin-limit failure reports 0
            // coins added.
            if (addToFolderSuccess) cachedCoinsAdded = likeToAddInt
        }
        // likeVideo goes through coinVideo and coinVideoRequest to favoriteVideoRequest, so this
        // step adds the video to the default folder.
        val cachedDoFav = likeVideo(aid, true)
        val doFav = cachedDoFav.isSuccess
        Result.success(TripleActionRepositoryResult(doLike, cachedCoinSuccess, cachedCoinError, doFav, cachedCoinsAdded))
    }

    @JvmName("likeVideo")
    suspend fun likeVideo(aid: Long, like: Boolean): Result<Unit> = coinVideo(aid, like)

    @JvmName("coinVideo")
    suspend fun coinVideo(aid: Long, add: Boolean) = withContext(Dispatchers.IO) {
        coinVideoRequest(aid, add)
    }

    @JvmName("favoriteVideo")
    suspend fun favoriteVideo(aid: Long, add: Boolean) = withContext(Dispatchers.IO) {
        favoriteVideoRequest(aid, add)
    }

    @JvmName("triplePostCheck")
    suspend fun triplePostCheck(aid: Long, add: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        // With add true, api.likeVideo receives type 1; with add false, it receives 2.
        triplePostCheckRequest(
            type = 1,
            aid = aid,
            csrf = add
        )
    }

    @JvmName("addToFolder")
    suspend fun addToFolder(aid: Long, folderId: Int, add: Boolean) = withContext(Dispatchers.IO) {
        addToFolderRequest(mediaId = folderId.toLong(), aid = aid, isFav = add)
    }

    @JvmStatic
    suspend fun getDefaultFolderId(): Long? {
        return try {
            // With no userMid, the method returns null without sending a request, and a thrown
            // error is logged and also turns into null.
            val response = api.getFavFolders(AccountStore.userMid ?: return null)
            // Uses the first listed folder, and an empty or missing list gives null.
            response.data?.list?.firstOrNull()?.id
        } catch (e: Exception) {
            Log.e("ActionRepository", "getDefaultFolderId failed", e)
            null
        }
    }

    @JvmName("reportAction")
    suspend fun reportAction(aid: Long, add: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        reportActionRequest(
            type = 2,
            aid = aid,
            csrf = add
        )
    }

    // Every action request needs the login token; without it nothing is sent.
    private suspend fun actionRequest(request: suspend (String) -> BaseResponse): Result<Unit> {
        val token = AccountStore.accessToken ?: ""
        if (token.isEmpty()) return Result.failure(Exception("请先登录"))
        return try {
            val response = request(token)
            // Over the coin limit (34005) the callers read "已投满2个硬币" as two coins given.
            if (response.code == 0) Result.success(Unit) else Result.failure(Exception(if (response.code == 34005) "已投满2个硬币" else response.message))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private suspend fun coinVideoRequest(aid: Long, add: Boolean): Result<Unit> =
        favoriteVideoRequest(aid, add)

    private suspend fun favoriteVideoRequest(aid: Long, add: Boolean): Result<Unit> = actionRequest { token ->
        val folderId = getDefaultFolderId() ?: throw Exception("\u6536\u85cf\u5939\u4e0d\u5b58\u5728")
        // Adding puts the folder id in the first id argument and leaves the second empty; removing
        // swaps the two.
        api.dealFavourite(
            aid,
            2,
            if (add) folderId.toString() else "",
            if (add) "" else folderId.toString(),
            token
        )
    }

    private suspend fun triplePostCheckRequest(type: Int, aid: Long, csrf: Boolean): Result<Unit> = actionRequest { token ->
        api.likeVideo(aid, if (csrf) type else 2, token)
    }

    private suspend fun addToFolderRequest(mediaId: Long, aid: Long, isFav: Boolean): Result<Unit> = actionRequest { token ->
        api.addCoin(aid, mediaId.toInt(), if (isFav) 1 else 0, token)
    }

    /**
     * add true adds the video to watch later, and false removes it.
     */
    private suspend fun reportActionRequest(type: Int, aid: Long, csrf: Boolean): Result<Unit> = actionRequest { token ->
        if (csrf) api.addToWatchLater(aid, token) else api.removeFromWatchLater(aid, token)
    }
}
