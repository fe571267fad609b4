/*
 * Retrofit interface for the main service. It covers account and relation lookups, video detail,
 * play URLs and timeline data, like, coin, favourite and watch-later actions, the home, popular
 * and region feeds, history, favourites, uploader spaces, live rooms and TV QR login. Plain paths
 * resolve against the client's base URL, while paths prefixed with an ApiHosts constant carry
 * their own host. Each method suspends and returns the parsed model, or a ResponseBody where raw
 * JSON is read. Query maps are sent unchanged, so any wbi signing has to be done before the call.
 */
package com.dalnedex.app.core.network

import app.network.ApiHosts
import com.dalnedex.app.data.model.response.ApiResponse
import com.dalnedex.app.data.model.response.BaseResponse
import com.dalnedex.app.data.model.response.FavFolderList
import com.dalnedex.app.data.model.response.FavoriteResourceData
import com.dalnedex.app.data.model.response.FavouredResponse
import com.dalnedex.app.data.model.response.FollowedLiveData
import com.dalnedex.app.data.model.response.FollowingsResponse
import com.dalnedex.app.data.model.response.GarvorixResponse
import com.dalnedex.app.data.model.response.HasCoinedResponse
import com.dalnedex.app.data.model.response.HasLikedResponse
import com.dalnedex.app.data.model.response.HistoryResponse
import com.dalnedex.app.data.model.response.LiveAreaListResponse
import com.dalnedex.app.data.model.response.LiveResponse
import com.dalnedex.app.data.model.response.LivePlayUrlData
import com.dalnedex.app.data.model.response.LiveRoomBaseData
import com.dalnedex.app.data.model.response.LiveRoomDetailData
import com.dalnedex.app.data.model.response.LiveRoomInitResponse
import com.dalnedex.app.data.model.response.MobileFeedResponse
import com.dalnedex.app.data.model.response.NavResponse
import com.dalnedex.app.data.model.response.NavStatResponse
import com.dalnedex.app.data.model.response.OnlineResponse
import com.dalnedex.app.data.model.response.LiveDanmuInfoResponse
import com.dalnedex.app.data.model.response.PbpHeatmapResponse
import com.dalnedex.app.data.model.response.PlayUrlResponse
import com.dalnedex.app.data.model.response.PopularResponse
import com.dalnedex.app.data.model.response.RecommendResponse
import com.dalnedex.app.data.model.response.RegionVideosResponse
import com.dalnedex.app.data.model.response.RelationData
import com.dalnedex.app.data.model.response.SpaceAggregateResponse
import com.dalnedex.app.data.model.response.SpaceInfoResponse
import com.dalnedex.app.data.model.response.SpaceVideoResponse
import com.dalnedex.app.data.model.response.TvPollResponse
import com.dalnedex.app.data.model.response.TvQrCodeResponse
import com.dalnedex.app.data.model.response.UserCardResponse
import com.dalnedex.app.data.model.response.VideoDetailResponse
import com.dalnedex.app.data.model.response.WatchLaterResponse
import com.dalnedex.app.data.model.response.ViewInfo
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Main API service. Paths are relative to the API base; the live endpoints name their own host.
 */
interface BilibiliApi {

    /**
     * Signed-in state, account and the wbi key URLs (wbi_img).
     */
    @GET("x/web-interface/nav")
    suspend fun getNavInfo(): NavResponse

    /**
     * Takes no parameters, so the result always concerns whichever account the client is sending
     * requests for.
     */
    @GET("x/web-interface/nav/stat")
    suspend fun getNavStat(): NavStatResponse

    /**
     * photo is false by default. getSpaceAggregate calls the same path with photo true and parses
     * the answer into a different model.
     */
    @GET("x/web-interface/card")
    suspend fun getUserCard(
        @Query("mid") mid: Long,
        @Query("photo") photo: Boolean = false
    ): UserCardResponse

    /**
     * Returns one page of the user vmid's followings, sized by ps, with pages chosen by pn.
     */
    @GET("x/relation/followings")
    suspend fun getFollowings(
        @Query("vmid") mid: Long,
        @Query("pn") pn: Int,
        @Query("ps") ps: Int
    ): FollowingsResponse

    /**
     * Looked up by bvid alone; this interface offers no aid form of the detail call.
     */
    @GET("x/web-interface/view")
    suspend fun getVideoDetail(
        @Query("bvid") bvid: String
    ): VideoDetailResponse

    /**
     * A video page's play URLs (durl or DASH by fnval), wbi-signed.
     */
    @GET("x/player/wbi/playurl")
    suspend fun getPlayUrl(
        @QueryMap params: Map<String, String>
    ): PlayUrlResponse

    /**
     * The list comes wrapped in ApiResponse; RelatedVideoCache stores lists of this element type,
     * keyed by the trimmed bvid.
     */
    @GET("x/web-interface/archive/related")
    suspend fun getRelatedVideos(
        @Query("bvid") bvid: String
    ): ApiResponse<List<ViewInfo>>

    /**
     * The count is asked for one bvid and cid pair, so both must be known.
     */
    @GET("x/player/online/total")
    suspend fun getOnlineCount(
        @Query("bvid") bvid: String,
        @Query("cid") cid: Long
    ): OnlineResponse

    /**
     * Video-shot sprite sheets of the timeline preview.
     */
    @GET("x/player/videoshot")
    suspend fun getGarvorix(
        @Query("bvid") bvid: String,
        @Query("cid") cid: Long,
        @Query("index") index: Int = 1
    ): GarvorixResponse

    /**
     * Only cid is required; aid and keyword are dropped from the URL when null.
     */
    @GET("pbp/data")
    suspend fun getPbpHeatmap(
        @Query("cid") cid: Long,
        @Query("aid") aid: Long? = null,
        @Query("keyword") keyword: String? = null
    ): PbpHeatmapResponse

    /**
     * Progress is sent as form fields. playedTime, realPlayedTime and startTs go out exactly as
     * given, with no unit conversion here.
     */
    @FormUrlEncoded
    @POST("x/click-interface/web/heartbeat")
    suspend fun reportHeartbeat(
        @Field("bvid") bvid: String,
        @Field("cid") cid: Long,
        @Field("played_time") playedTime: Long,
        @Field("real_played_time") realPlayedTime: Long,
        @Field("start_ts") startTs: Long
    ): BaseResponse

    /**
     * like is sent as an Int flag. access_key is a non-null String here, unlike the nullable one
     * in BangumiApi.
     */
    @FormUrlEncoded
    @POST("x/web-interface/archive/like")
    suspend fun likeVideo(
        @Field("aid") aid: Long,
        @Field("like") like: Int,
        @Field("access_key") accessKey: String
    ): BaseResponse

    /**
     * multiply and select_like are Ints passed straight through as form fields.
     */
    @FormUrlEncoded
    @POST("x/web-interface/coin/add")
    suspend fun addCoin(
        @Field("aid") aid: Long,
        @Field("multiply") multiply: Int,
        @Field("select_like") selectLike: Int,
        @Field("access_key") accessKey: String
    ): BaseResponse

    /**
     * The folder ids to add and to remove each travel as one String built by the caller; rid
     * carries the aid, and type is sent as given.
     */
    @FormUrlEncoded
    @POST("x/v3/fav/resource/deal")
    suspend fun dealFavourite(
        @Field("rid") aid: Long,
        @Field("type") type: Int,
        @Field("add_media_ids") addMediaIds: String,
        @Field("del_media_ids") delMediaIds: String,
        @Field("access_key") accessKey: String
    ): BaseResponse

    /**
     * Takes no parameters and returns the whole list in a single response, with no paging.
     */
    @GET("x/v2/history/toview")
    suspend fun getWatchLaterList(): WatchLaterResponse

    /**
     * Follows (act 1) or unfollows (act 2) the user fid.
     */
    @FormUrlEncoded
    @POST("x/relation/modify")
    suspend fun modifyRelation(
        @Field("fid") fid: Long,
        @Field("act") act: Int,
        @Field("re_src") reSrc: Int,
        @Field("access_key") accessKey: String
    ): BaseResponse

    /**
     * This and removeFromWatchLater both identify the video by aid, not bvid.
     */
    @FormUrlEncoded
    @POST("x/v2/history/toview/add")
    suspend fun addToWatchLater(
        @Field("aid") aid: Long,
        @Field("access_key") accessKey: String
    ): BaseResponse

    @FormUrlEncoded
    @POST("x/v2/history/toview/del")
    suspend fun removeFromWatchLater(
        @Field("aid") aid: Long,
        @Field("access_key") accessKey: String
    ): BaseResponse

    /**
     * The like, coin and favourite checks each take aid and return their own response type, so
     * reading all three states takes three calls.
     */
    @GET("x/web-interface/archive/has/like")
    suspend fun hasLiked(
        @Query("aid") aid: Long
    ): HasLikedResponse

    @GET("x/web-interface/archive/coins")
    suspend fun hasCoined(
        @Query("aid") aid: Long
    ): HasCoinedResponse

    @GET("x/v2/fav/video/favoured")
    suspend fun checkFavoured(
        @Query("aid") aid: Long
    ): FavouredResponse

    /**
     * The web home recommendation feed; fresh_idx counts the pages loaded, from 1.
     */
    @GET("x/web-interface/index/top/feed/rcmd")
    suspend fun getRecommendFeed(
        @Query("fresh_idx") freshIdx: Int,
        @Query("ps") pageSize: Int
    ): RecommendResponse

    /**
     * The mobile home feed; idx is the last item's idx of the previous page, 0 for the first.
     */
    @GET("${ApiHosts.APP}x/v2/feed/index")
    suspend fun getMobileFeed(
        @Query("idx") idx: Long,
        @Query("pull") pull: Boolean
    ): MobileFeedResponse

    /**
     * page and pageSize are sent as pn and ps.
     */
    @GET("x/web-interface/popular")
    suspend fun getPopularVideos(
        @Query("pn") page: Int,
        @Query("ps") pageSize: Int
    ): PopularResponse

    /**
     * The newest videos of a region (rid), paged by pn and ps.
     */
    @GET("x/web-interface/dynamic/region")
    suspend fun getRegionVideos(
        @Query("rid") rid: Int,
        @Query("pn") pn: Int,
        @Query("ps") ps: Int
    ): RegionVideosResponse

    /**
     * Cursor paging: max, view_at and business are nullable and are omitted from the URL when
     * null; ps sets the page size.
     */
    @GET("x/web-interface/history/cursor")
    suspend fun getHistoryList(
        @Query("ps") ps: Int,
        @Query("max") max: Long?,
        @Query("view_at") viewAt: Long?,
        @Query("business") business: String?
    ): HistoryResponse

    /**
     * Returns every folder created by the owner up_mid in one call, with no paging.
     */
    @GET("x/v3/fav/folder/created/list-all")
    suspend fun getFavFolders(
        @Query("up_mid") mid: Long
    ): ApiResponse<FavFolderList>

    /**
     * Collected folders are paged by pn and ps, unlike the created-folder list above, and platform
     * must be given.
     */
    @GET("x/v3/fav/folder/collected/list")
    suspend fun getCollectedFavFolders(
        @Query("up_mid") mid: Long,
        @Query("pn") pn: Int,
        @Query("ps") ps: Int,
        @Query("platform") platform: String
    ): ApiResponse<FavFolderList>

    /**
     * Lists a folder's items by media_id. order and keyword are optional, and platform is web
     * unless overridden.
     */
    @GET("x/v3/fav/resource/list")
    suspend fun getFavoriteList(
        @Query("media_id") mediaId: Long,
        @Query("pn") pn: Int,
        @Query("ps") ps: Int,
        @Query("order") order: String?,
        @Query("keyword") keyword: String?,
        @Query("platform") platform: String = "web"
    ): ApiResponse<FavoriteResourceData>

    /**
     * An uploader's videos; the map (mid, pn, ps, order) is sent as given, wbi-signed by the caller.
     */
    @GET("x/space/wbi/arc/search")
    suspend fun getSpaceVideos(
        @QueryMap params: Map<String, String>
    ): SpaceVideoResponse

    /**
     * The map is sent as given, wbi-signed by the caller.
     */
    @GET("x/space/wbi/acc/info")
    suspend fun getSpaceInfo(
        @QueryMap params: Map<String, String>
    ): SpaceInfoResponse

    /**
     * Same path as getUserCard, but photo defaults to true and the answer is parsed as
     * SpaceAggregateResponse.
     */
    @GET("x/web-interface/card")
    suspend fun getSpaceAggregate(
        @Query("mid") mid: Long,
        @Query("photo") photo: Boolean = true
    ): SpaceAggregateResponse

    /**
     * The signed-in user's danmaku block rules, read as raw JSON.
     */
    @GET("x/dm/filter/user")
    suspend fun getDanmakuFilterUser(): ResponseBody

    /**
     * Uses the ApiHosts.LIVE prefix, as do the other live calls below, so the request goes to that
     * host rather than the base URL.
     */
    @GET("${ApiHosts.LIVE}xlive/web-interface/v1/second/getList")
    suspend fun getLiveList(
        @Query("parent_area_id") parentAreaId: Int,
        @Query("page") page: Int,
        @Query("platform") platform: String = "web"
    ): LiveResponse

    /**
     * Takes no parameters and returns the full area list in one call.
     */
    @GET("${ApiHosts.LIVE}room/v1/Area/getList")
    suspend fun getLiveAreaList(): LiveAreaListResponse

    /**
     * Takes a room id as the id query parameter and returns the room's init data.
     */
    @GET("${ApiHosts.LIVE}room/v1/Room/room_init")
    suspend fun getLiveRoomInit(
        @Query("id") roomId: Long
    ): LiveRoomInitResponse

    /**
     * Returns one page of the followed live rooms, sized by page_size.
     */
    @GET("${ApiHosts.LIVE}xlive/web-ucenter/user/following")
    suspend fun getFollowedLive(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<FollowedLiveData>

    /**
     * Detail for a room, sent as room_id and wrapped in ApiResponse.
     */
    @GET("${ApiHosts.LIVE}xlive/web-room/v1/index/getInfoByRoom")
    suspend fun getLiveRoomDetail(
        @Query("room_id") roomId: Long
    ): ApiResponse<LiveRoomDetailData>

    /**
     * The room's danmaku token and hosts (wbi-signed id, type=0).
     */
    @GET("${ApiHosts.LIVE}xlive/web-room/v1/index/getDanmuInfo")
    suspend fun getDanmuInfo(
        @QueryMap params: Map<String, String>
    ): LiveDanmuInfoResponse

    /**
     * Same room_id parameter as getLiveRoomDetail, but the answer is parsed as the smaller
     * LiveRoomBaseData.
     */
    @GET("${ApiHosts.LIVE}room/v1/Room/get_info")
    suspend fun getRoomInfo(
        @Query("room_id") roomId: Long
    ): ApiResponse<LiveRoomBaseData>

    /**
     * A room's stream at the asked quality (durl, current_qn, quality_description).
     */
    @GET("${ApiHosts.LIVE}room/v1/Room/playUrl")
    suspend fun getLivePlayUrl(
        @Query("cid") roomId: Long,
        @Query("qn") quality: Int,
        @Query("platform") platform: String = "web"
    ): ApiResponse<LivePlayUrlData>

    /**
     * Returns the relation data for the user fid, wrapped in ApiResponse.
     */
    @GET("x/relation")
    suspend fun getRelation(
        @Query("fid") fid: Long
    ): ApiResponse<RelationData>

    /**
     * TV QR login: the URL to show as a QR code and the auth_code to poll with.
     */
    @FormUrlEncoded
    @POST("${ApiHosts.PASSPORT}x/passport-tv-login/qrcode/auth_code")
    suspend fun getTvQrCode(
        @Field("local_id") localId: String = "0"
    ): TvQrCodeResponse

    /**
     * code 86039 waiting, 86090 scanned, 86038 expired, 0 confirmed (data holds the access token;
     * the session cookies come with the response).
     */
    @FormUrlEncoded
    @POST("${ApiHosts.PASSPORT}x/passport-tv-login/qrcode/poll")
    suspend fun pollTvQrCode(
        @Field("auth_code") authCode: String,
        @Field("local_id") localId: String = "0"
    ): TvPollResponse
}
