package live

import app.network.ApiClient
import app.network.ApiHosts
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
class LivePlayerViewModelTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun picksTheStreamAndSwitchesLine() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        val viewModel = LivePlayerViewModel()

        // No line asked: the first line of the answer at the asked quality (400 蓝光).
        val first = LivePlayerViewModel.openCandidate(viewModel, 7001L, 400, "", false).getOrThrow()
        assertEquals("${server.baseUrl}live-stream/7001/400/1.flv", first.streamUrl)
        assertEquals(400, first.selectedQuality)
        assertEquals("蓝光", first.selectedQualityLabel)
        assertEquals(listOf("line1", "line2"), first.lineOptions)
        viewModel.applyStream(first, first.selectedLineLabel)
        assertEquals(first.streamUrl, viewModel.streamUrl)
        assertEquals("https://live.bilibili.com/7001", viewModel.streamReferer)

        // Switching line plays the next candidate's URL.
        val next = first.lineOptions[first.lineOptions.indexOf(first.selectedLineKey) + 1]
        // As LiveStreamSwitchCoroutine does it: load on the line, then apply.
        val switched = LivePlayerViewModel.openCandidate(viewModel, 7001L, first.selectedQuality, next, false).getOrThrow()
        viewModel.applyStream(switched, switched.selectedLineLabel)
        assertEquals("${server.baseUrl}live-stream/7001/400/2.flv", viewModel.streamUrl)
        assertEquals("线路 2", viewModel.selectedLineLabel)
    }
}
