/*
 * Fetches one page of the signed-in account's followed bangumi as a Result. Missing login, a
 * nonzero code or null data each become a failure, logged to Logcat and, when enabled, to
 * DiagnosticLog. Coroutine cancellation is rethrown.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.MyFollowBangumiData
import app.diagnostics.DiagnosticLog
import java.util.concurrent.CancellationException

class MyFollowBangumiFetcher(
    private val type: Int,
    private val page: Int,
    private val pageSize: Int
) {
    private val logTag = "BangumiRepo"

    suspend fun fetch(): Result<MyFollowBangumiData> {
        return try {
            // A null mid means no login; the thrown exception lands in the generic catch and
            // becomes a failure.
            val mid = AccountStore.mid ?: throw Exception("未登录")
            val response = BangumiEpisodeRepository.api.getMyFollowBangumi(
                mid,
                type,
                page,
                pageSize
            )
            if (response.code == 0 && response.data != null) {
                Result.success(response.data)
            } else {
                // Thrown rather than returned so it goes through the same logging path.
                throw Exception("获取追番列表失败: ${response.message}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = "getMyFollowBangumi error: type=$type, page=$page"
            Log.e(logTag, message, e)
            if (DiagnosticLog.isEnabled("E")) {
                DiagnosticLog.log("E", logTag, "$message\n" + e.stackTraceToString())
            }
            Result.failure(e)
        }
    }
}
