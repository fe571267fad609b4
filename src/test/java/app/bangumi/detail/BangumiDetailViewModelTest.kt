package app.bangumi.detail

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import app.home.feed2.click
import app.home.feed2.screenText
import app.home.feed2.settle
import app.network.ApiClient
import app.network.ApiHosts
import app.network.RetrofitServiceFactory
import bangumi.BangumiDetailScreen
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.TvPollResponse
import okhttp3.FormBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BangumiDetailViewModelTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
        AccountStore.accessToken = null
    }

    private fun BangumiDetailViewModel.awaitLoaded(): BangumiDetailUiState {
        var current = state.value as BangumiDetailUiState
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            current = state.value as BangumiDetailUiState
            if (!current.isLoading) break
            Thread.sleep(10)
        }
        return current
    }

    @Test
    fun seasonSwitchLoadsThatSeasonsEpisodes() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        AccountStore.accessToken = null

        // Opened by an episode id alone: the stand-in's episode 300002 belongs to season 4001.
        val viewModel = BangumiDetailViewModel()
        ProgressUpdateAction(viewModel, 0L, 300002L).invoke()
        val opened = viewModel.awaitLoaded()
        assertNull(opened.error)
        assertEquals(4001L, opened.selectedSeasonId)
        assertEquals(300001L, opened.episodes.first().id)

        val seasons = opened.detail!!.seasons
        val target = seasons.indexOfFirst { it.seasonId == 4002L }
        val selectedTab = mutableIntStateOf(0)
        SeasonSwitchAction(target, viewModel, seasons[target], selectedTab, 1).invoke()
        val switched = viewModel.awaitLoaded()
        assertEquals(target, selectedTab.intValue)
        assertNull(switched.error)
        assertEquals(4002L, switched.selectedSeasonId)
        assertEquals(4002L, switched.detail!!.seasonId)
        assertEquals(300007L, switched.episodes.first().id)
    }

    private fun logIn() {
        fun tvPassport(path: String, vararg fields: Pair<String, String>): String {
            val form = FormBody.Builder().apply { fields.forEach { (name, value) -> add(name, value) } }.build()
            return ApiClient.okHttpClient().newCall(Request.Builder().url(ApiHosts.PASSPORT + path).post(form).build())
                .execute().use { it.body!!.string() }
        }
        val code = Regex("\"auth_code\":\"(\\w+)\"").find(tvPassport("x/passport-tv-login/qrcode/auth_code", "local_id" to "0"))!!
            .groupValues[1]
        val poll = (1..3).map {
            RetrofitServiceFactory.json.decodeFromString(TvPollResponse.serializer(),
                tvPassport("x/passport-tv-login/qrcode/poll", "auth_code" to code, "local_id" to "0"))
        }.last()
        AccountStore.accessToken = poll.data!!.accessToken
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun followButtonFollowsTheSeasonAndItsLabelFollows() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        AccountStore.accessToken = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BangumiDetailScreen(4001L, 0L, {}, {}, {}) }
        settle(activity) { "\u8ffd\u756a" in screenText(activity) }

        // Logged out the request is refused and the flag flips back.
        click(activity, "\u8ffd\u756a")
        assertTrue(screenText(activity).toString(), "\u8ffd\u756a" in screenText(activity))

        // Logged in the stand-in follows the season and the label turns to 取消追番.
        logIn()
        click(activity, "\u8ffd\u756a")
        settle(activity) { "\u53d6\u6d88\u8ffd\u756a" in screenText(activity) }
        var followed = false
        for (i in 0 until 20) {
            val reloaded = BangumiDetailViewModel()
            reloaded.loadDetail(4001L, 0L)
            followed = reloaded.awaitLoaded().isFollowed
            if (followed) break
        }
        assertTrue(followed)
        assertTrue(screenText(activity).toString(), "\u53d6\u6d88\u8ffd\u756a" in screenText(activity))
    }
}
