package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.proto.dm.DmSegMobileReply
import kotlinx.coroutines.runBlocking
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
class DanmakuSegmentTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun aSegmentParsesIntoElements() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()

        val bytes = DanmakuSegmentFetchContinuation(DanmakuSegmentCacheKey(5001L, 1), 1)()
        val elems = DmSegMobileReply.parseFrom(bytes).elemsList
        // cid 5001 lasts 107 s: the lines of the stand-in up to 107 s, in order.
        assertEquals(listOf("hello", "nice", "top line"), elems.take(3).map { it.content })
        assertEquals(1500, elems[0].progress)
        assertEquals(5, elems[2].mode)
    }
}
