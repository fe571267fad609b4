package app.bangumi.detail

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import app.account.ui.serving
import app.home.feed2.click
import app.home.feed2.idleUntil
import app.home.feed2.screenText
import app.home.feed2.settle
import app.network.ApiClient
import app.network.ApiHosts
import app.ui.login.logInByQr
import bangumi.BangumiDetailScreen
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.repository.runHeartbeatReport
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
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
        idleUntil { !(state.value as BangumiDetailUiState).isLoading }
        return state.value as BangumiDetailUiState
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
        // 播放 plays the episode it was opened by, not the first.
        var played = 0L
        EpisodeResolveAction(opened.episodeId, opened.detail!!) { id: Long, _: Long, _: Long -> played = id }.invoke()
        assertEquals(300002L, played)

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
        // A season the site doesn't have shows the site's refusal (-404), not 加载中 for ever
        // (refreshBangumiDetail keeps the load's message).
        assertEquals("获取番剧详情失败: 啥都木有", BangumiDetailViewModel().apply { loadDetail(9999L, 0L) }.awaitLoaded().error)
        // Opened by an episode id alone, a season of 300 episodes keeps 200, the last watched (the 260th,
        // past the first 200) among them (BangumiEpisodeRepository.limitEpisodesInJson).
        val long = (1..300).joinToString(",") { "{\"id\":$it}" }
        serving({ """{"code":0,"result":{"season_id":4003,"episodes":[$long],"user_status":{"progress":{"last_ep_id":260}}}}""" }) {
            val kept = BangumiDetailViewModel().apply { loadDetail(0L, 260L) }.awaitLoaded().episodes.map { it.id }
            assertEquals(200, kept.size)
            assertTrue(260L in kept)
        }
        // Back to the first season with no server on the port: the failure shows, not 加载中 for ever.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1/")
        viewModel.loadSeason(4001L)
        val unreached = viewModel.awaitLoaded()
        assertTrue(unreached.toString(), !unreached.isLoading && unreached.error != null)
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
        settle(activity) { "\u8ffd\u756a" in screenText(activity) && "Episode 1" in screenText(activity) }
        // An episode card shows its title and, under it, its long title (EpisodeCard).
        assertTrue(screenText(activity).toString(), screenText(activity).containsAll(listOf("1", "Episode 1")))

        // Logged out the request is refused and the flag flips back.
        click(activity, "\u8ffd\u756a")
        assertTrue(screenText(activity).toString(), "\u8ffd\u756a" in screenText(activity))

        // Logged in the stand-in follows the season and the label turns to 取消追番.
        logInByQr()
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
        // Switched to the series' other season, not followed, the page reads it so.
        val other = BangumiDetailViewModel()
        other.loadDetail(4001L, 0L)
        assertTrue(other.awaitLoaded().isFollowed)
        other.loadSeason(4002L)
        assertFalse(other.awaitLoaded().isFollowed)
        // 取消追番 unfollows it at the stand-in.
        click(activity, "\u53d6\u6d88\u8ffd\u756a")
        for (i in 0 until 20) { val again = BangumiDetailViewModel(); again.loadDetail(4001L, 0L); followed = again.awaitLoaded().isFollowed; if (!followed) break }
        assertFalse(followed)

        // The player's heartbeat for an episode ("ep<id>", the page's cid picking episode 2 at 95 s)
        // is the season's progress, which the detail's user_status resumes.
        assertTrue(runBlocking { runHeartbeatReport("ep300001", 8002L, 95L, 95L, 0L) })
        val watched = BangumiDetailViewModel()
        watched.loadDetail(4001L, 0L)
        val progress = watched.awaitLoaded().detail!!.userStatus?.progress
        assertEquals(300002L, progress?.lastEpId)
        assertEquals(95L, progress?.lastTime)
        // With no server on the port a heartbeat reports a failure, and playback goes on.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1/")
        assertFalse(runBlocking { runHeartbeatReport("ep300001", 8002L, 100L, 100L, 0L) })
    }
}
