package com.dalnedex.app.data.repository

import app.network.ApiClient
import com.dalnedex.app.core.store.AccountStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Follow and unfollow of a video's uploader from the detail page.
 */
object VideoActionRepository {
    /**
     * Follows mid when follow is true, unfollows it otherwise. Without the login token nothing is
     * sent.
     */
    suspend fun setActionState(mid: Long, follow: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        val token = AccountStore.accessToken ?: ""
        if (token.isEmpty()) return@withContext Result.failure(Exception("请先登录"))
        try {
            val response = ApiClient.getApi().modifyRelation(mid, if (follow) 1 else 2, 11, token)
            if (response.code == 0) Result.success(Unit) else Result.failure(Exception(response.message))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
