package com.dalnedex.app.core.network

import app.network.ApiHosts
import com.dalnedex.app.data.model.response.ReplyResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Danmaku service: protobuf segments and view, its JSON variant and the XML list; and the comments.
 */
interface DanmakuApi {

    @GET("x/v2/dm/web/seg.so")
    suspend fun getDanmakuSeg(
        @Query("oid") cid: Long,
        @Query("segment_index") segmentIndex: Long,
        @Query("type") type: Int = 1
    ): ResponseBody

    /**
     * The same segment through the wbi path.
     */
    @GET("x/v2/dm/wbi/web/seg.so")
    suspend fun getDanmakuView(
        @Query("oid") cid: Long,
        @Query("segment_index") segmentIndex: Long,
        @Query("type") type: Int = 1
    ): ResponseBody

    @GET("x/v2/dm/web/view")
    suspend fun dmWebView(
        @Query("oid") oid: Long,
        @Query("type") type: Int,
        @Query("pid") pid: Long
    ): ResponseBody

    @GET("x/v2/dm/web/view")
    suspend fun dmWebViewJson(
        @Query("oid") oid: Long,
        @Query("type") type: Int,
        @Query("pid") pid: Long,
        @Query("output") output: String = "json"
    ): ResponseBody

    @GET("${ApiHosts.COMMENT}{cid}.xml")
    suspend fun getDanmakuXml(
        @Path("cid") cid: Long
    ): ResponseBody

    /**
     * One page of a video's comments; mode 3 is by heat, 2 by time.
     */
    @GET("x/v2/reply/main")
    suspend fun getReplyMain(
        @Query("oid") oid: Long,
        @Query("type") type: Int,
        @Query("next") next: Int,
        @Query("ps") ps: Int,
        @Query("mode") mode: Int
    ): ReplyResponse

    /**
     * The older paged list of a video's comments, newest first.
     */
    @GET("x/v2/reply")
    suspend fun getReplies(
        @Query("oid") oid: Long,
        @Query("type") type: Int,
        @Query("pn") pn: Int,
        @Query("ps") ps: Int
    ): ReplyResponse

    @GET("x/v2/reply/reply")
    suspend fun getReplyReply(
        @Query("oid") oid: Long,
        @Query("type") type: Int,
        @Query("root") root: Long,
        @Query("pn") pn: Int,
        @Query("ps") ps: Int
    ): ReplyResponse
}
