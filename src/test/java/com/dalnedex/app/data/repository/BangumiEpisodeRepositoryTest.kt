package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import kotlinx.coroutines.runBlocking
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
class BangumiEpisodeRepositoryTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun playInfoParsesTheStandInsPgcPlayUrl() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()

        // The last argument is nullable, as the second call below passes null.
        val play = BangumiEpisodeRepository.fetchPlayInfo(300002L, 80, 8002L, "web", 4001L).getOrThrow()
        // A guest gets at most 480P (32); the episode lasts 630 s.
        assertEquals(32, play.quality)
        // timelength is in milliseconds: 630 s × 1000 = 630000.
        assertEquals(630_000L, play.timelength)
        // fnval 4048 asks for DASH: a video stream per quality granted, best first.
        assertEquals(listOf(32, 16), play.dash!!.video.map { it.id })
        assertTrue(play.dash!!.video.first().baseUrl.endsWith("media/8002.wav?qn=32"))

        val missing = BangumiEpisodeRepository.fetchPlayInfo(1L, 80, 1L, "web", null)
        // orEmpty turns a missing message into a failed assertion instead of a null error.
        assertTrue(missing.exceptionOrNull()?.message.orEmpty().contains("-404"))
    }
}
