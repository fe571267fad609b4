package com.dalnedex.app.core.network

import com.dalnedex.app.data.model.response.SimpleApiResponse
import retrofit2.http.GET

/**
 * Buvid（设备标识）相关 API
 */
interface BuvidApi {

    /**
     * [BUVID] 获取 Buvid SPI 信息
     */
    @GET("x/frontend/finger/spi")
    suspend fun getSpi(): BuvidSpiResponse

    /**
     * [BUVID] 激活 Buvid
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("x/internal/gaia-gateway/ExClimbWuzhi")
    suspend fun activateBuvid(
        @retrofit2.http.Field("payload") payload: String
    ): SimpleApiResponse
}
