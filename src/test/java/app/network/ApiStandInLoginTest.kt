package app.network

import com.dalnedex.app.data.model.response.PollResponse
import com.dalnedex.app.data.model.response.QrCodeResponse
import kotlinx.coroutines.runBlocking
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
class ApiStandInLoginTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    private fun passport(path: String): String =
        ApiClient.okHttpClient().newCall(Request.Builder().url(ApiHosts.PASSPORT + path).build()).execute()
            .use { it.body!!.string() }

    @Test
    fun qrLoginOpensTheLoginGatedCalls() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()

        assertEquals(-101, ApiClient.api.getNavInfo().code)
        assertEquals(-101, ApiClient.api.getHistoryList(20, 0, 0, "archive").code)

        val qr = RetrofitServiceFactory.json.decodeFromString(QrCodeResponse.serializer(),
            passport("x/passport-login/web/qrcode/generate"))
        val key = qr.data!!.qrcodeKey
        val states = (1..3).map {
            RetrofitServiceFactory.json.decodeFromString(PollResponse.serializer(),
                passport("x/passport-login/web/qrcode/poll?qrcode_key=$key")).data!!.code
        }
        assertEquals(listOf(86101, 86090, 0), states)
        val cookies = ApiClient.okHttpClient().cookieJar.loadForRequest(ApiHosts.API.toHttpUrl()).map { it.name }
        assertTrue(cookies.containsAll(listOf("SESSDATA", "bili_jct", "DedeUserID")))

        val nav = ApiClient.api.getNavInfo()
        assertEquals(0, nav.code)
        assertTrue(nav.data!!.isLogin)
        assertEquals(0, ApiClient.api.getHistoryList(20, 0, 0, "archive").code)
    }
}
