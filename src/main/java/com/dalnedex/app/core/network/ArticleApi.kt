/*
 * Retrofit endpoint that fetches article detail, sending the caller's map unchanged as query
 * parameters.
 */
package com.dalnedex.app.core.network

import com.dalnedex.app.data.model.response.ArticleDetailResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ArticleApi {

    @GET("x/article/view")
    suspend fun getArticleView(
        @QueryMap params: Map<String, String>
    ): ArticleDetailResponse
}
