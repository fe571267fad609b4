/*
 * Retrofit declarations for series (bangumi) endpoints: season views, PGC play URLs for an
 * episode, a user's followed-series list, and follow or unfollow by season. Every call suspends.
 * Query or field arguments passed as null are left out of the request by Retrofit.
 */
package com.dalnedex.app.core.network

import com.dalnedex.app.data.model.response.ApiResponse
import com.dalnedex.app.data.model.response.BangumiDetailResponse
import com.dalnedex.app.data.model.response.BangumiPlayResponse
import com.dalnedex.app.data.model.response.BaseResponse
import com.dalnedex.app.data.model.response.MyFollowBangumiData
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Bangumi (series) service.
 */
interface BangumiApi {

    /**
     * Returns the parsed season model by season_id; getSeasonDetail uses the same path but returns
     * the raw body.
     */
    @GET("pgc/view/web/season")
    suspend fun getBangumiDetail(
        @Query("season_id") seasonId: Long
    ): BangumiDetailResponse

    /**
     * Same season view, as the raw body, looked up by season_id or ep_id.
     */
    @GET("pgc/view/web/season")
    suspend fun getSeasonDetail(
        @Query("season_id") season_id: Long? = null,
        @Query("ep_id") ep_id: Long? = null
    ): ResponseBody

    /**
     * epId, cid and qn are required. fnval is 4048 unless the caller passes another value, and
     * season_id and from_client are optional.
     */
    @GET("pgc/player/web/playurl")
    suspend fun getPgcPlayUrl(
        @Query("ep_id") epId: Long,
        @Query("season_id") seasonId: Long? = null,
        @Query("cid") cid: Long,
        @Query("qn") qn: Int,
        @Query("fnval") fnval: Int = 4048,
        @Query("from_client") from: String? = null
    ): BangumiPlayResponse

    /**
     * vmid may be null and is then left out. type, pn and ps must always be given.
     */
    @GET("x/space/bangumi/follow/list")
    suspend fun getMyFollowBangumi(
        @Query("vmid") vmid: Long? = null,
        @Query("type") type: Int,
        @Query("pn") pn: Int,
        @Query("ps") ps: Int
    ): ApiResponse<MyFollowBangumiData>

    /**
     * access_key is nullable here and is then left out of the form body.
     */
    @FormUrlEncoded
    @POST("pgc/web/follow/add")
    suspend fun followBangumi(
        @Field("season_id") seasonId: Long,
        @Field("access_key") accessToken: String?
    ): BaseResponse

    @FormUrlEncoded
    @POST("pgc/web/follow/del")
    suspend fun unfollowBangumi(
        @Field("season_id") seasonId: Long,
        @Field("access_key") accessToken: String?
    ): BaseResponse
}
