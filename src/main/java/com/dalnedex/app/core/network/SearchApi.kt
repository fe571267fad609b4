/*
 * Declares Retrofit suspend endpoints for search. Four functions share the wbi search/type path
 * and differ only in the model they decode, so the search_type in the caller's map must match the
 * function chosen. The other functions cover all-category results, hot words, suggestions, default
 * words and deleting a history keyword.
 */
package com.dalnedex.app.core.network

import app.network.ApiHosts
import com.dalnedex.app.data.model.response.HotSearchResponse
import com.dalnedex.app.data.model.response.SearchBangumiItem
import com.dalnedex.app.data.model.response.SearchDefaultResponse
import com.dalnedex.app.data.model.response.SearchPageResponse
import com.dalnedex.app.data.model.response.SearchResponse
import com.dalnedex.app.data.model.response.SearchResultItem
import com.dalnedex.app.data.model.response.SearchSuggestResponse
import com.dalnedex.app.data.model.response.SearchTypeResponse
import com.dalnedex.app.data.model.response.SearchUpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Search service. The maps are sent as given; callers sign them with wbi where needed.
 */
interface SearchApi {

    /**
     * Decodes into SearchTypeResponse whatever search_type the map names.
     */
    @GET("x/web-interface/wbi/search/type")
    suspend fun search(
        @QueryMap params: Map<String, String>
    ): SearchTypeResponse

    /**
     * The same search for search_type=bili_user.
     */
    @GET("x/web-interface/wbi/search/type")
    suspend fun searchUp(
        @QueryMap params: Map<String, String>
    ): SearchUpResponse

    /**
     * The same search for search_type=media_bangumi.
     */
    @GET("x/web-interface/wbi/search/type")
    suspend fun searchBangumi(
        @QueryMap params: Map<String, String>
    ): SearchPageResponse<SearchBangumiItem>

    /**
     * The same search for any search_type, with filters.
     */
    @GET("x/web-interface/wbi/search/type")
    suspend fun searchFiltered(
        @QueryMap params: Map<String, String>
    ): SearchPageResponse<SearchResultItem>

    @GET("x/web-interface/wbi/search/all/v2")
    suspend fun searchAll(
        @QueryMap params: Map<String, String>
    ): SearchResponse

    /**
     * When the caller omits it, limit is 10.
     */
    @GET("x/web-interface/wbi/search/square")
    suspend fun getHotSearchWords(
        @Query("limit") limit: Int = 10
    ): HotSearchResponse

    /**
     * The path starts from ApiHosts.SEARCH, not from a relative x/ path like the other calls here.
     */
    @GET("${ApiHosts.SEARCH}main/suggest")
    suspend fun getSearchSuggest(
        @Query("term") term: String,
        @Query("limit") limit: Int = 10
    ): SearchSuggestResponse

    /**
     * Hits the same path as getDefaultSearch, but this call adds no query parameters of its own.
     */
    @GET("x/web-interface/wbi/search/default")
    suspend fun getDefaultSearchWord(): SearchDefaultResponse

    /**
     * Sends the caller's map unchanged, so any wbi signature has to be in it already.
     */
    @GET("x/web-interface/wbi/search/default")
    suspend fun getDefaultSearch(
        @QueryMap params: Map<String, String>
    ): SearchDefaultResponse

    /**
     * Uses the default path without the wbi segment.
     */
    @GET("x/web-interface/search/default")
    suspend fun getDefaultSearchLegacy(): SearchDefaultResponse

    /**
     * Sends the keyword as a form field in a POST body. The function returns Unit, so the response
     * body is not decoded.
     */
    @FormUrlEncoded
    @POST("x/v2/history/search/del")
    suspend fun deleteSearchKeyword(
        @Field("keyword") keyword: String
    )
}
