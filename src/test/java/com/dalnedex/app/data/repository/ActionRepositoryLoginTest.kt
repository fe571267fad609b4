/*
 * Logs in by QR against ApiStandIn, then checks two things: the mid from the login cookie reaches
 * AccountStore, and a like sent through ActionRepository is reported back by
 * ActionStatusCoroutine.checkLikeStatus. The credentials and the client are static, so tearDown
 * resets them after each test.
 */
package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import app.ui.login.logInByQr
import com.dalnedex.app.core.store.AccountStore
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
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

    @Test
    fun aLoginsMidReachesAccountStoreAndALikeReadsBackAsLiked() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        AccountStore.accessToken = null

        logInByQr()
        // The login's DedeUserID cookie reaches AccountStore through the cookie jar.
        val cookies = ApiClient.okHttpClient().cookieJar.loadForRequest(ApiHosts.API.toHttpUrl()).associate { it.name to it.value }
        // The safe call gives null when the cookie is missing; otherwise the cookie's value is
        // compared with the stored mid as a Long.
        assertEquals(cookies["DedeUserID"]?.toLong(), AccountStore.mid)

        // The like targets video 1001, the same id the status check reads back below.
        val liked = ActionRepository.triplePostCheck(1001L, true)
        // Passing the Result's toString as the message shows the exception if the like failed.
        assertTrue(liked.toString(), liked.isSuccess)
        // A fresh status load on open reports the like the stand-in now holds.
        assertTrue(ActionStatusCoroutine.checkLikeStatus(1001L))
    }
}
