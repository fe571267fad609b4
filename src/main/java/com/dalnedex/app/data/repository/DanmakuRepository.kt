package com.dalnedex.app.data.repository

import android.util.Log
import app.animation2.DanmakuSettingsStore
import app.danmaku2.DanmakuItem
import app.danmaku2.ParsedDanmaku
import app.network.ApiClient
import app.publisher.parseDanmakuSegment
import com.dalnedex.app.core.network.BilibiliApi
import com.dalnedex.app.core.network.DanmakuApi
import com.dalnedex.app.data.model.response.ReplyData
import com.dalnedex.app.data.model.response.ReplyResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Comments of a video (type 1) and the replies under one comment, read with the session or as a
 * guest; the account's danmaku block rules (fetchDanmakuFilterRules) and the danmaku segments of a
 * page.
 */
object DanmakuRepository {
    val api: BilibiliApi
        get() = ApiClient.api

    /** The block rules last fetched, reused for the same account for 10 minutes. */
    @Volatile
    var cachedFilterRules: CachedFilterRules? = null

    /**
     * Segment [segmentIndex] (6 minutes, from 1) of page [cid] as the danmaku layer draws it: what
     * the danmaku settings allow (with follow_bili on, also what the account's cloud block list
     * lets through). A failed fetch gives a null payload.
     */
    suspend fun loadSegment(segmentIndex: Int, cid: Long, aid: Long): DanmakuSegmentResult {
        val elems = try {
            val context = requireNotNull(ApiClient.appContext) { "ApiClient.appContext is not set" }
            val settings = DanmakuSettingsStore.observe(context).first()
            val rules = if (settings.followBiliShield) fetchDanmakuFilterRules() else DanmakuFilterRules.EMPTY
            withContext(Dispatchers.IO) {
                val bytes = getDanmakuSegment(cid, segmentIndex) ?: return@withContext null
                rules.filter(parseDanmakuSegment(bytes), settings)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("Danmaku", "segment $segmentIndex of $cid failed: " + e.message)
            null
        } ?: return DanmakuSegmentResult(null)
        // A blank text or a mode of 8 or higher is not drawn; progress is already in ms.
        val items = ArrayList<DanmakuItem>()
        for (elem in elems) {
            if (elem.content.isBlank() || elem.mode >= 8) continue
            items.add(DanmakuItem().apply {
                id = elem.id
                text = elem.content
                senderId = elem.midHash
                weight = elem.weight
                timeMs = elem.progress.toLong()
                mode = elem.mode
                color = elem.color or 0xff000000.toInt()
                textSize = elem.fontsize.toFloat()
            })
        }
        return DanmakuSegmentResult(ParsedDanmaku(items, emptyList<Any>()))
    }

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
        loadRegionPage(oid, page, pageSize, sort)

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
