/*
 * Declares Retrofit suspend endpoints for the following feed. They fetch one feed page, fetch the
 * portal listing, and clear one uploader's update dot. Each function is a single GET, and its
 * response is decoded into the declared model.
 */
package com.dalnedex.app.core.network

import com.dalnedex.app.data.model.response.BaseResponse
import com.dalnedex.app.data.model.response.DynamicFeedResponse
import com.dalnedex.app.data.model.response.DynamicPortalResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Dynamic (following feed) service.
 */
interface DynamicApi {

    /**
     * The three query values are non-null strings, so each is always sent, even when it is empty.
     */
    @GET("x/polymer/web-dynamic/v1/feed/all")
    suspend fun getDynamicFeed(
        @Query("type") type: String,
        @Query("offset") offset: String,
        @Query("update_baseline") updateBaseline: String
    ): DynamicFeedResponse

    @GET("x/polymer/web-dynamic/v1/portal")
    suspend fun getDynamicPortal(): DynamicPortalResponse

    /**
     * Clears the update dot of one uploader in the portal list.
     */
    @GET("x/polymer/web-dynamic/v1/feed/space")
    suspend fun consumeUserDynamicUpdatePrompt(
        @Query("host_mid") uid: Long
    ): BaseResponse
}
