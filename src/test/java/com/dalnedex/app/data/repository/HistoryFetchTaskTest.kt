package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import app.network.RetrofitServiceFactory
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.TvPollResponse
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryFetchTaskTest {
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

    @Test
    fun historyListsAVideoAfterItsHeartbeat() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        val code = Regex("\"auth_code\":\"(\\w+)\"").find(tvPassport("x/passport-tv-login/qrcode/auth_code", "local_id" to "0"))!!
            .groupValues[1]
        val poll = (1..3).map {
            RetrofitServiceFactory.json.decodeFromString(TvPollResponse.serializer(),
                tvPassport("x/passport-tv-login/qrcode/poll", "auth_code" to code, "local_id" to "0"))
        }.last()
        AccountStore.accessToken = poll.data!!.accessToken

        val before = HistoryFetchTask(0L, 20, 0L, "").fetch().getOrThrow()
        assertEquals(emptyList<String>(), before.list.map { it.history?.bvid })

        ApiClient.api.reportHeartbeat("BV1sT03E9x4K", 5001L, 42L, 42L, 0L)
        val after = HistoryFetchTask(0L, 20, 0L, "").fetch().getOrThrow()
        assertEquals(listOf("BV1sT03E9x4K"), after.list.map { it.history?.bvid })
        assertEquals(1001L, after.cursor?.max)
    }
}
