package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import app.network.RetrofitServiceFactory
import com.dalnedex.app.core.network.DanmakuApi
import okhttp3.CookieJar

/**
 * The two danmaku services: primary sends the session cookies, secondary asks as a guest.
 */
object DanmakuApiHolder {
    val primary: DanmakuApi by lazy {
        RetrofitServiceFactory.createService(ApiHosts.API, ApiClient.okHttpClient(), DanmakuApi::class.java)
    }

    val secondary: DanmakuApi by lazy {
        val guestClient = ApiClient.okHttpClient().newBuilder().cookieJar(CookieJar.NO_COOKIES).build()
        RetrofitServiceFactory.createService(ApiHosts.API, guestClient, DanmakuApi::class.java)
    }

    /**
     * Orders danmaku endpoints: the API host first, then the comment host, then any other.
     */
    @JvmStatic
    fun sortKey(url: String): Int = when {
        url.startsWith(ApiHosts.API) -> 0
        url.startsWith(ApiHosts.COMMENT) -> 1
        else -> 2
    }
}
