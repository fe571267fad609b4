/*
 * Runs the sponsor-state lambda against real segment data from a local API server and checks when
 * it offers a skip. The test points the network client at the server through a system property,
 * fetches SponsorBlock segments for one video and picks its active sponsor segment. It then
 * invokes the lambda directly three times, changing only the skip-prompt setting or the per-video
 * enabled flag. A skip notice is expected only when both are on.
 */
package playback

import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.data.model.response.SponsorBlockCategories
import com.dalnedex.app.data.repository.SponsorSearchCache
import com.dalnedex.app.feature.plugin.SponsorBlockConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SponsorStateLambdaTest {
    /**
     * Port 0 lets the server take any free port. Each test instance starts its own server, and
     * tearDown stops it.
     */
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        // Clearing the base-URL property and resetting the client stops later tests in the JVM
        // from reaching this stopped server.
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun activeSegmentFromTheStandInOffersASkipWhenThePromptIsOn() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        // first throws if the fetched segments hold no "sponsor" category, so the server's data
        // must have one for this video.
        val segments = SponsorSearchCache.fetchSegments(SponsorBlockCategories.categories, "BV1sT03E9x4K")
        val active = segments.first { it.category == "sponsor" }
        // No-op completion: the result of invoke is cast straight to PlayerSponsorUiState, so
        // these calls must return the state rather than suspend.
        val completion = Continuation<Any?>(EmptyCoroutineContext) {}

        // A default SponsorBlockConfig leaves the skip prompt on; that is why the first state
        // shows the notice.
        val shown = SponsorStateLambda(5, completion).invoke(
            segments, true, active, PlayerSponsorPluginUiState(true, SponsorBlockConfig()), completion
        ) as PlayerSponsorUiState
        assertTrue(shown.showSkipNotice)
        assertEquals(active.UUID, shown.currentSegmentUuid)
        assertEquals(segments, shown.segments)

        val quiet = SponsorStateLambda(5, completion).invoke(
            segments, true, active, PlayerSponsorPluginUiState(true, SponsorBlockConfig(showSkipPrompt = false)), completion
        ) as PlayerSponsorUiState
        assertFalse(quiet.showSkipNotice)
        // Turned off for the video (the enabled input), no skip is offered either.
        assertFalse((SponsorStateLambda(5, completion).invoke(segments, false, active, PlayerSponsorPluginUiState(true, SponsorBlockConfig()), completion) as PlayerSponsorUiState).showSkipNotice)
    }
}
