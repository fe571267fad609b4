/*
 * Fetches one page of sub-replies. Whether an access token exists decides the primary client, and
 * the other mode serves as fallback. At most one retry happens, only on a fallback code, and its
 * response replaces the first. Success yields the reply data or an empty ReplyData. Other codes
 * and exceptions become failed Results, and cancellation is rethrown.
 */
package com.dalnedex.app.data.repository

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.ReplyData
import app.diagnostics.DiagnosticLog
import throttle.DelayHelper

/**
 * Loads one page of replies under a root comment. On a fallback error code the request
 * is repeated once with the other client type.
 */
internal class SubCommentsFetch(
    private val oid: Long,
    private val type: Int,
    private val rootId: Long,
    private val page: Int,
    private val pageSize: Int,
) {
    suspend fun run(): Result<ReplyData> = try {
        // The throttle delay runs before the token is read and before either request is sent.
        DelayHelper.delayBetweenApiCalls()

        val accessToken = AccountStore.accessToken
        val authenticated = !accessToken.isNullOrEmpty()
        // A null or empty token makes GUEST primary with AUTH as fallback; otherwise AUTH comes
        // first.
        val readPlan = if (authenticated) CommentReadPlan(ApiMode.AUTH, ApiMode.GUEST) else CommentReadPlan(ApiMode.GUEST, ApiMode.AUTH)
        val primaryClient = DanmakuRepository.apiFor(readPlan.primary)
        var response = primaryClient.getReplyReply(oid = oid, type = type, root = rootId, pn = page, ps = pageSize)
        // Only one retry; the fallback response is judged below even if it fails too.
        if (response.code != 0 && CommentApiCodes.isFallbackCode(response.code)) {
            val fallbackMessage =
                "getSubComments fallback triggered: code=${response.code}, " +
                    "from=${readPlan.primary} to=${readPlan.fallback}, " +
                    "oid=$oid, type=$type, root=$rootId, page=$page"
            Log.w("CommentRepo", fallbackMessage)
            if (DiagnosticLog.isEnabled("W")) {
                DiagnosticLog.log("W", "CommentRepo", fallbackMessage)
            }
            val fallbackClient = DanmakuRepository.apiFor(readPlan.fallback)
            response = fallbackClient.getReplyReply(oid = oid, type = type, root = rootId, pn = page, ps = pageSize)
        }

        if (response.code == 0) {
            // Code 0 with null data still counts as success and yields an empty ReplyData.
            val replyData = response.data ?: ReplyData()
            Result.success(replyData)
        } else {
            Log.e("CommentRepo", " getSubComments failed: oid=$oid, type=$type, ${response.code} - ${response.message}")
            // Adapts the comment-level message from CommentApiCodes to replies by text
            // substitution.
            Result.failure(Exception(CommentApiCodes.messageFor(response.code).replace("评论", "回复")))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("CommentRepo", " getSubComments exception: oid=$oid, type=$type, ${e.message}", e)
        Result.failure(e)
    }
}
