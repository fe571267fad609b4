/*
 * Loads one page of comments, trying the authenticated API first when an access token is stored
 * and the guest API otherwise, and switching to the other mode when the reply code is one
 * CommentApiCodes treats as a fallback code. A guest, page-one, sort-3 reply that succeeds with a
 * positive total but carries no replies, hots or top replies is retried on the compat main
 * endpoint. A fallback code from that retry moves to the other mode, so one call makes at most
 * three requests.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.ReplyData
import com.dalnedex.app.data.model.response.ReplyResponse
import app.diagnostics.DiagnosticLog
import throttle.DelayHelper
import kotlin.coroutines.cancellation.CancellationException

suspend fun fetchComments(
    oid: Long,
    type: Int,
    page: Int,
    pageSize: Int,
    sort: Int
): Result<ReplyData> = try {
    // Requests are paced only before the first request; no delay is added here before the retries
    // below.
    DelayHelper.delayBetweenApiCalls()

    // A null token and an empty token both count as logged out, so guest mode goes first.
    val canUseAuth = !AccountStore.accessToken.isNullOrEmpty()
    // 主模式请求失败时改用另一种模式重试
    val modes = if (canUseAuth) {
        CommentReadPlan(ApiMode.AUTH, ApiMode.GUEST)
    } else {
        CommentReadPlan(ApiMode.GUEST, ApiMode.AUTH)
    }
    // This is reassigned on fallback so that the retry builds its API from the other mode.
    var primaryMode = modes.primary
    var resp: ReplyResponse = DanmakuRepository.fetchReplies(
        danmakuApi = DanmakuRepository.apiFor(primaryMode),
        oid = oid,
        type = type,
        pn = page,
        ps = pageSize,
        sort = sort
    )

    val replyData = resp.data
    // 访客模式下第一页按热度排序时，若返回 code=0 且 allCount>0，
    // 但 replies/hots/置顶评论都为空（空成功响应），改走 compat 主站再请求一次。
    val shouldFallbackOnEmptySuccess = (primaryMode == ApiMode.GUEST) &&
        page == 1 &&
        sort == 3 &&
        resp.code == 0 &&
        replyData != null &&
        replyData.allCount > 0 &&
        replyData.replies.orEmpty().isEmpty() &&
        replyData.hots.orEmpty().isEmpty() &&
        replyData.collectTopReplies().isEmpty()

    if (shouldFallbackOnEmptySuccess) {
        val msg =
            "getComments empty-success fallback triggered: " +
                "from=$primaryMode to=compat-main, " +
                "oid=$oid, type=$type, page=$page, mode=$sort, total=${replyData.allCount}"
        Log.w("CommentRepo", msg)
        // Logcat always gets the warning, but the diagnostic copy is written only when level W is
        // enabled.
        if (DiagnosticLog.isEnabled("W")) {
            DiagnosticLog.log("W", "CommentRepo", msg)
        }

        // The compat endpoint is called without the sort argument.
        resp = DanmakuRepository.fetchCompatMain(
            oid = oid,
            type = type,
            pn = page,
            ps = pageSize
        )

        // Only a fallback code from compat leads to the other mode; any other nonzero code goes
        // straight to the failure result below.
        if (resp.code != 0 && CommentApiCodes.isFallbackCode(resp.code)) {
            val fallbackMode = modes.fallback
            val fallbackCode = resp.code
            val msg2 =
                "getComments compat fallback triggered: code=$fallbackCode, from=compat-main to=$fallbackMode, oid=$oid, type=$type, page=$page, mode=$sort"
            Log.w("CommentRepo", msg2)
            if (DiagnosticLog.isEnabled("W")) {
                DiagnosticLog.log("W", "CommentRepo", msg2)
            }
            // The fallback reply replaces resp even if it also fails, and no further retry
            // follows.
            primaryMode = fallbackMode
            resp = DanmakuRepository.fetchReplies(
                danmakuApi = DanmakuRepository.apiFor(primaryMode),
                oid = oid,
                type = type,
                pn = page,
                ps = pageSize,
                sort = sort
            )
        }
    } else if (resp.code != 0 && CommentApiCodes.isFallbackCode(resp.code)) {
        // An empty-success reply never reaches this branch, because the first branch takes it.
        val fallbackMode = modes.fallback
        val fallbackCode = resp.code
        val msg =
            "getComments fallback triggered: code=$fallbackCode, from=$primaryMode to=$fallbackMode, oid=$oid, type=$type, page=$page, mode=$sort"
        Log.w("CommentRepo", msg)
        if (DiagnosticLog.isEnabled("W")) {
            DiagnosticLog.log("W", "CommentRepo", msg)
        }
        primaryMode = fallbackMode
        resp = DanmakuRepository.fetchReplies(
            danmakuApi = DanmakuRepository.apiFor(primaryMode),
            oid = oid,
            type = type,
            pn = page,
            ps = pageSize,
            sort = sort
        )
    }

    // A code of 0 with null data gives an empty ReplyData instead of a failure.
    if (resp.code == 0) {
        Result.success(resp.data ?: ReplyData())
    } else {
        // The returned message comes from the code mapping, while the server's own message is only
        // logged.
        val errorMessage = CommentApiCodes.messageFor(resp.code)
        Log.e("CommentRepo", " getComments failed: oid=$oid, type=$type, ${resp.code} - ${resp.message}")
        Result.failure(Exception(errorMessage))
    }
} catch (e: CancellationException) {
    // Cancellation is rethrown so it propagates instead of becoming a failed Result.
    throw e
} catch (e: Exception) {
    // Any other exception thrown by a request is returned as a failure carrying that exception.
    Log.e("CommentRepo", " getComments exception: oid=$oid, type=$type, ${e.message}", e)
    Result.failure(e)
}
