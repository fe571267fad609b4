package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import app.network.RetrofitServiceFactory
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.TvPollResponse
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActionRepositoryLoginTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
        AccountStore.accessToken = null
        AccountStore.sessData = null
        AccountStore.mid = null
    }

    private fun tvPassport(path: String, vararg fields: Pair<String, String>): String {
        val form = FormBody.Builder().apply { fields.forEach { (name, value) -> add(name, value) } }.build()
        return ApiClient.okHttpClient().newCall(Request.Builder().url(ApiHosts.PASSPORT + path).post(form).build())
            .execute().use { it.body!!.string() }
    }

    private suspend fun likes(): Int = ApiClient.api.getVideoDetail("BV1sT03E9x4K").data!!.stat.like

    @Test
    fun likeIsRefusedLoggedOutAndCountsAfterLogin() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        AccountStore.accessToken = null

        assertEquals("请先登录", ActionRepository.triplePostCheck(1001L, true).exceptionOrNull()?.message)
        assertEquals(855, likes())

        val code = Regex("\"auth_code\":\"(\\w+)\"").find(tvPassport("x/passport-tv-login/qrcode/auth_code", "local_id" to "0"))!!
            .groupValues[1]
        val polls = (1..3).map {
            RetrofitServiceFactory.json.decodeFromString(TvPollResponse.serializer(),
                tvPassport("x/passport-tv-login/qrcode/poll", "auth_code" to code, "local_id" to "0"))
        }
        assertEquals(listOf(86039, 86090, 0), polls.map { it.code })
        // The login screen keeps the token; the session cookies reach AccountStore through the cookie jar.
        AccountStore.accessToken = polls.last().data!!.accessToken
        val cookies = ApiClient.okHttpClient().cookieJar.loadForRequest(ApiHosts.API.toHttpUrl()).associate { it.name to it.value }
        assertEquals(cookies["SESSDATA"], AccountStore.sessData)
        assertEquals(cookies["DedeUserID"]?.toLong(), AccountStore.mid)

        val liked = ActionRepository.triplePostCheck(1001L, true)
        assertTrue(liked.toString(), liked.isSuccess)
        assertEquals(856, likes())
        // A fresh status load on open reports the like the stand-in now holds.
        assertTrue(ActionStatusCoroutine.checkLikeStatus(1001L))
    }
}
