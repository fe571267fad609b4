package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.data.model.response.GarvorixData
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
class GarvorixPreviewTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun seekPositionMapsToTheSpriteCellOfItsShot() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()

        // Page 5001 lasts 107 s: shots every 10 s, timed 5, 15 ... 105 s, on one 10 x 10 sheet.
        val data = requireNotNull(LiveAndGarvorixFetcher().fetchGarvorix("BV1sT03E9x4K", 5001L))
        assertEquals(11, data.index.size)
        val sheetUrl = "${server.baseUrl}bfs/videoshot/5001-0.png"
        assertEquals(listOf(sheetUrl), data.image)

        // 37 s: the last shot not after it is the fourth (35 s): row 0, column 3.
        assertEquals(Triple(sheetUrl, 3 * data.img_x_size, 0), data.getPreviewInfo(37_000L, 107_000L))
        // 106 s: the eleventh shot (105 s) wraps to row 1, column 0.
        assertEquals(Triple(sheetUrl, 0, data.img_y_size), data.getPreviewInfo(106_000L, 107_000L))
        // An index in seconds that starts at 0, as most do, is read in seconds too: 15 s of 30 s is the second shot.
        val fromZero = GarvorixData(image = listOf(sheetUrl), index = listOf(0L, 10L, 20L))
        assertEquals(Triple(sheetUrl, fromZero.img_x_size, 0), fromZero.getPreviewInfo(15_000L, 30_000L))
        // With no server on the port the page has no preview, and the player plays on without one.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1/")
        assertEquals(null, LiveAndGarvorixFetcher().fetchGarvorix("BV1sT03E9x4K", 5001L))
    }
}
