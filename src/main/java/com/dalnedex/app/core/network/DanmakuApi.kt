package com.dalnedex.app.core.network

import app.network.ApiHosts
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Danmaku service: protobuf segments and view, its JSON variant and the XML list.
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
}
