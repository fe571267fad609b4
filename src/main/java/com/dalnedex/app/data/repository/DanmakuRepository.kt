package com.dalnedex.app.data.repository

import app.network.ApiClient
import com.dalnedex.app.core.network.BilibiliApi
import com.dalnedex.app.core.network.DanmakuApi
import com.dalnedex.app.data.model.response.ReplyData
import com.dalnedex.app.data.model.response.ReplyResponse

/**
 * Comments of a video (type 1) and the replies under one comment, read with the session or as a
 * guest; and the account's danmaku block rules (fetchDanmakuFilterRules).
 */
object DanmakuRepository {
    val api: BilibiliApi
        get() = ApiClient.api

    /** The block rules last fetched, reused for the same account for 10 minutes. */
    @Volatile
    var cachedFilterRules: CachedFilterRules? = null

    fun apiFor(mode: ApiMode): DanmakuApi = when (mode) {
        ApiMode.AUTH -> DanmakuApiHolder.primary
        ApiMode.GUEST -> DanmakuApiHolder.secondary
    }

    suspend fun fetchReplies(danmakuApi: DanmakuApi, oid: Long, type: Int, pn: Int, ps: Int, sort: Int): ReplyResponse =
        danmakuApi.getReplyMain(oid = oid, type = type, next = pn, ps = ps, mode = sort)

    suspend fun fetchCompatMain(oid: Long, type: Int, pn: Int, ps: Int): ReplyResponse =
        DanmakuApiHolder.primary.getReplies(oid = oid, type = type, pn = pn, ps = ps)

    @JvmName("fetchComments")
    suspend fun fetchComments(oid: Long, page: Int, pageSize: Int, sort: Int): Result<ReplyData> =
        com.dalnedex.app.data.repository.fetchComments(oid, 1, page, pageSize, sort)

    /** Comments of [oid] under comment area [type]. */
    @JvmName("fetchComments")
    suspend fun fetchComments(oid: Long, type: Int, page: Int, pageSize: Int, sort: Int): Result<ReplyData> =
        com.dalnedex.app.data.repository.fetchComments(oid, type, page, pageSize, sort)

    @JvmName("fetchReplyThread")
    suspend fun fetchReplyThread(oid: Long, rootId: Long, page: Int, pageSize: Int): Result<ReplyData> =
        SubCommentsFetch(oid, 1, rootId, page, pageSize).run()

    /** Replies under root comment [rootId] of [oid] in comment area [type]. */
    @JvmName("fetchReplyThread")
    suspend fun fetchReplyThread(oid: Long, type: Int, rootId: Long, page: Int, pageSize: Int): Result<ReplyData> =
        SubCommentsFetch(oid, type, rootId, page, pageSize).run()
}
