package playback

import android.content.Context
import android.os.Looper
import app.animation2.DanmakuSettingsStore
import app.danmaku2.DanmakuItem
import app.network.ApiClient
import app.network.ApiHosts
import app.ui.login.logInByQr
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.AutoNextMode
import com.dalnedex.app.core.store.PlayerSettings
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.media3.common.Player
import com.dalnedex.app.data.model.response.SponsorBlockCategories
import com.dalnedex.app.data.repository.SponsorSearchCache
import com.dalnedex.app.data.repository.VideoRepository
import com.dalnedex.app.data.repository.LiveAndGarvorixFetcher
import app.account.ui.serving
import kotlinx.coroutines.runBlocking
import plugin.PluginManager
import app.network2.findSponsorBlockPlugin
import app.plugin.pluginDataStore
import plugins.SponsorBlockPlugin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerViewModelTest {
    private val server = ApiStandIn.start(0)
    private val bvid = "BV1sT03E9x4K"

    @Before
    fun setUp() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        ApiClient.appContext = context
        ApiClient.reset()
        // The user's own choice: 1080P on any network, no automatic highest quality.
        context.getSharedPreferences("quality_settings", Context.MODE_PRIVATE).edit()
            .putInt("wifi_quality", 80).putInt("mobile_quality", 80).commit()
        runBlocking { AppPreferenceStore.setAutoHighestQuality(context, false) }
        // The start speed is process-wide: another class's test may leave it changed.
        PlayerSettings.defaultSpeed = 1f
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
        AccountStore.accessToken = null
        AccountStore.sessData = null
        AccountStore.mid = null
        // 自动续播 and 显示在线人数 are on by default; the DataStore is one per process.
        runBlocking {
            AppPreferenceStore.setAutoResume(RuntimeEnvironment.getApplication(), true)
            AppPreferenceStore.setShowOnlineCount(RuntimeEnvironment.getApplication(), true)
        }
    }

    /**
     * Runs the main looper until [done]; with [stepMs] its clock moves on too, as the player's load
     * retries wait on it.
     */
    private fun idleUntil(stepMs: Long = 0L, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            if (stepMs > 0L) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(stepMs)) else shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until the load has published its state. */
    private fun loadAndWait(viewModel: PlayerViewModel, startPositionMs: Long = 0L) {
        viewModel.load(bvid, cid = 5001L, startPositionMs = startPositionMs)
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.uiState.value.isLoading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNull(viewModel.uiState.value.error)
    }

    private fun playingUrl(viewModel: PlayerViewModel): String =
        viewModel.player.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun playUrlBecomesAMediaItemAtThePickedQualityLowerWhenLoggedOut() {
        // Logged out, the asked 1080P is capped at 64; the stand-in grants a guest 480P (32).
        val guest = PlayerViewModel()
        loadAndWait(guest)
        assertEquals(32, guest.uiState.value.currentQuality)
        assertTrue(playingUrl(guest), playingUrl(guest).endsWith("/media/5001.wav?qn=32"))
        // fnval 4048 asks for DASH: the video plays with its audio stream beside it.
        assertEquals("${server.baseUrl}media/5001.wav?audio=30280", guest.runtimeState.source!!.audioUrl)
        // A durl answer in several segments plays them one after another.
        val stream = guest.runtimeState.source!!
        guest.onStreamReady(stream.copy(segmentUrls = listOf(stream.videoUrl, stream.videoUrl)), "画质：480P")
        assertEquals(2, guest.player.currentTimeline.periodCount)
        // The page's heatmap loads beside it.
        idleUntil { guest.uiState.value.heatmap.isNotEmpty() }
        // A point sits at its start over the page's length, as high as its share of the highest:
        // the stand-in's 100 steps of 1.07 s over 107 s.
        assertEquals(0.5f, guest.uiState.value.heatmap[50].fraction, 0.001f)
        assertEquals(1f, guest.uiState.value.heatmap.maxOf { it.intensity })

        // Logged in, the 1080P choice is asked for and played.
        logInByQr()
        val member = PlayerViewModel()
        loadAndWait(member)
        assertEquals(80, member.uiState.value.currentQuality)
        assertTrue(playingUrl(member), playingUrl(member).endsWith("/media/5001.wav?qn=80"))
        // A refused 1080P request is asked again at 720P, which plays.
        server.refusing = { path, params -> path.endsWith("playurl") && params["qn"] == "80" }
        val retried = PlayerViewModel()
        loadAndWait(retried)
        assertEquals(64, retried.uiState.value.currentQuality)
        assertTrue(playingUrl(retried), playingUrl(retried).endsWith("/media/5001.wav?qn=64"))
        server.refusing = { _, _ -> false }
        // With auto highest quality on, a stored 360P choice gives way to the highest granted.
        runBlocking { AppPreferenceStore.setAutoHighestQuality(RuntimeEnvironment.getApplication(), true) }
        RuntimeEnvironment.getApplication().getSharedPreferences("quality_settings", Context.MODE_PRIVATE).edit().putInt("wifi_quality", 16).putInt("mobile_quality", 16).commit()
        val auto = PlayerViewModel()
        loadAndWait(auto)
        assertEquals(80, auto.uiState.value.currentQuality)
        // With the service out of reach, the page shows the failure.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1/")
        val failed = PlayerViewModel().apply { load(bvid, cid = 5002L, startPositionMs = 0L) }
        idleUntil(500) { !failed.uiState.value.isLoading }
        assertNotNull(failed.uiState.value.error)
    }

    @Test
    fun qualitySwitchReloadsThePlayUrlAtTheChosenQuality() {
        logInByQr()
        val viewModel = PlayerViewModel()
        loadAndWait(viewModel)
        // The page's first heartbeat, 3 s in, puts the video in the account's history.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        val watched = { runBlocking { ApiClient.api.getHistoryList(20, 0, 0, "archive") }.data?.list.orEmpty().any { it.history?.bvid == bvid } }
        idleUntil(done = watched)
        assertTrue(watched())
        viewModel.changeQuality(16)
        idleUntil { viewModel.uiState.value.currentQuality == 16 }
        assertEquals(16, viewModel.uiState.value.currentQuality)
        assertTrue(playingUrl(viewModel), playingUrl(viewModel).endsWith("/media/5001.wav?qn=16"))
        assertEquals("画质：360P", viewModel.uiState.value.notice)
        // A switch the site refuses says the quality can't be had.
        server.refusing = { path, _ -> path.endsWith("playurl") }
        viewModel.changeQuality(32)
        idleUntil { !viewModel.uiState.value.isLoading }
        assertEquals("无法切换到该画质。", viewModel.uiState.value.error)
        server.refusing = { _, _ -> false }

        // A bangumi episode, named by its own id or its season's, switches on its PGC play url.
        for (id in listOf("ep300001", "ss4001")) {
            val episode = PlayerViewModel()
            episode.load(id, cid = 8001L, startPositionMs = 0L)
            idleUntil { episode.player.currentMediaItem != null && !episode.uiState.value.isLoading }
            episode.changeQuality(16)
            idleUntil { episode.uiState.value.currentQuality == 16 }
            assertTrue(playingUrl(episode), playingUrl(episode).endsWith("/media/8001.wav?qn=16"))
            // The switched stream keeps the episode's Referer (a PGC stream's, as the load sent it).
            assertEquals("https://www.bilibili.com/bangumi/play/ep300001", episode.runtimeState.source!!.requestHeaders["Referer"])
        }

        // With 自动续播 off, the season's saved progress (the episode left last, at its last_time)
        // is offered: opened by the season alone, in that episode; at an episode, only in it.
        runBlocking { AppPreferenceStore.setAutoResume(RuntimeEnvironment.getApplication(), false) }
        fun offered(leftCid: Long, leftAt: Long, id: String, cid: Long): Pair<Long, Long>? {
            runBlocking { ApiClient.api.reportHeartbeat("ss4001", leftCid, leftAt, leftAt, 0L) }
            val episode = PlayerViewModel().apply { load(id, cid = cid) }
            idleUntil { episode.player.currentMediaItem != null && !episode.uiState.value.isLoading }
            return episode.uiState.value.resumePrompt?.let { it.targetCid to it.positionMs }
        }
        assertEquals(8002L to 95_000L, offered(8002L, 95L, "ss4001", 0L))
        assertEquals(8001L to 40_000L, offered(8001L, 40L, "ss4001", 0L))
        assertEquals(8002L to 95_000L, offered(8002L, 95L, "ep300002", 8002L))
        assertNull(offered(8001L, 40L, "ep300002", 8002L))
        assertNull(offered(8002L, 0L, "ep300002", 8002L))
    }

    /** Logged in, 自动续播 off, and a heartbeat that left the first page at 42 s (the play-url's last_play_time 42). */
    private fun logInWithProgressAt42sAndAutoResumeOff() {
        logInByQr()
        runBlocking {
            AppPreferenceStore.setAutoResume(RuntimeEnvironment.getApplication(), false)
            ApiClient.api.reportHeartbeat(bvid, 5001L, 42L, 42L, 0L)
        }
    }

    @Test
    fun resumeOffersTheStoredPositionAndResumingShowsTheOnlineCountAgain() {
        logInWithProgressAt42sAndAutoResumeOff()
        val viewModel = PlayerViewModel()
        loadAndWait(viewModel)
        val prompt = viewModel.uiState.value.resumePrompt
        assertNotNull(prompt)
        assertEquals(5001L, prompt!!.targetCid)
        assertEquals(42_000L, prompt.positionMs)
        // Until the prompt is answered, the player waits at the start, and the page's heartbeat
        // (3 s in) leaves the saved 42 s in the history.
        assertEquals(false, viewModel.player.playWhenReady)
        idleUntil { viewModel.uiState.value.onlineCount != null }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(42, runBlocking { ApiClient.api.getHistoryList(20, 0, 0, "archive") }.data?.list?.firstOrNull()?.progress)
        // 继续播放 loads the page again at the offered position, and the page's online count starts again.
        viewModel.acceptResumePrompt()
        idleUntil { !viewModel.uiState.value.isLoading && viewModel.uiState.value.onlineCount != null }
        assertNotNull(viewModel.uiState.value.onlineCount)
        assertTrue(viewModel.player.currentPosition.toString(), viewModel.player.currentPosition >= 42_000L)
        // With 显示在线人数 off, the next player shows none.
        runBlocking { AppPreferenceStore.setShowOnlineCount(RuntimeEnvironment.getApplication(), false) }
        val hidden = PlayerViewModel()
        loadAndWait(hidden)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(hidden.uiState.value.onlineCount)
        // The site's total (here "1.2万+") is shown over its count.
        serving({ """{"code":0,"message":"0","data":{"total":"1.2万+","count":"3"}}""" }) {
            assertEquals(12_000, runBlocking { LiveAndGarvorixFetcher().fetchOnlineCount(bvid, 5001L) })
        }
    }

    @Test
    fun withAutoResumeOffAHistoryEntrysStartIsOfferedNotPlayedFrom() {
        logInWithProgressAt42sAndAutoResumeOff()
        val viewModel = PlayerViewModel()
        // A history entry opens the player with its progress as the start (ProfileVideoClick).
        loadAndWait(viewModel, startPositionMs = 42_000L)
        assertEquals(42_000L, viewModel.uiState.value.resumePrompt?.positionMs)
        assertEquals(false, viewModel.player.playWhenReady)
        assertTrue(viewModel.player.currentPosition.toString(), viewModel.player.currentPosition < 5_000L)
        // The entry's own start is the one offered, not the saved 42 s.
        val other = PlayerViewModel()
        loadAndWait(other, startPositionMs = 20_000L)
        assertEquals(20_000L, other.uiState.value.resumePrompt?.positionMs)
    }

    @Test
    fun progressInThePagesLastTenSecondsIsNoResumePoint() {
        // 自动续播 unset is on: the first page left at 42 s plays from there, with nothing offered.
        logInByQr()
        runBlocking {
            com.dalnedex.app.core.store.SettingsDataStore.get(RuntimeEnvironment.getApplication()).edit { it.remove(AppPreferenceStore.KEY_AUTO_RESUME) }
            ApiClient.api.reportHeartbeat(bvid, 5001L, 42L, 42L, 0L)
        }
        val resumed = PlayerViewModel()
        loadAndWait(resumed)
        assertNull(resumed.uiState.value.resumePrompt)
        assertTrue(resumed.player.currentPosition.toString(), resumed.player.currentPosition >= 42_000L)
        // The first page (107 s) was left at 103 s: 自动续播 (on) plays it from its start.
        runBlocking {
            AppPreferenceStore.setAutoResume(RuntimeEnvironment.getApplication(), true)
            ApiClient.api.reportHeartbeat(bvid, 5001L, 103L, 103L, 0L)
        }
        val viewModel = PlayerViewModel()
        loadAndWait(viewModel)
        assertTrue(viewModel.player.currentPosition.toString(), viewModel.player.currentPosition < 5_000L)
        // With it off, nothing is offered.
        runBlocking { AppPreferenceStore.setAutoResume(RuntimeEnvironment.getApplication(), false) }
        val offered = PlayerViewModel()
        loadAndWait(offered)
        assertNull(offered.uiState.value.resumePrompt)
        // Nor is progress under 5 s.
        runBlocking { ApiClient.api.reportHeartbeat(bvid, 5001L, 4L, 4L, 0L) }
        val early = PlayerViewModel()
        loadAndWait(early)
        assertNull(early.uiState.value.resumePrompt)
    }

    @Test
    fun aChosenSpeedStillShowsAfterTheNextLoad() {
        val viewModel = PlayerViewModel()
        loadAndWait(viewModel)
        viewModel.setPlaybackSpeed(1.25f)
        // The next page (auto-next) or a 继续播放 loads again on the same player, still at 1.25x.
        viewModel.load(bvid, cid = 5002L)
        idleUntil { viewModel.uiState.value.viewInfo != null && !viewModel.uiState.value.isLoading }
        assertEquals(1.25f, viewModel.player.playbackParameters.speed)
        assertEquals(1.25f, viewModel.uiState.value.speed)
        // With 记住上次倍速 off (the default), the next video's player starts at the default speed.
        val next = PlayerViewModel()
        assertEquals(1f, next.player.playbackParameters.speed)
        assertEquals(1f, next.uiState.value.speed)
    }

    @Test
    fun theAccountsCloudBlockListFiltersTheDanmaku() {
        logInByQr()
        AccountStore.mid = 10001L
        val viewModel = PlayerViewModel()
        loadAndWait(viewModel)
        idleUntil { viewModel.danmakuPayload.value != null }
        val texts = viewModel.danmakuPayload.value!!.standardList.map { (it as DanmakuItem).text }
        // follow_bili is on by default: the viewer's rules drop the keyword "nice", the pattern
        // "^top" and the sender eccbc87e ("here it comes").
        assertEquals(listOf("hello", "bottom line", "so calm", "small text", "again"), texts)
        // The stand-in's white (0xFFFFFF) line is drawn opaque.
        assertEquals(0xFFFFFFFF.toInt(), (viewModel.danmakuPayload.value!!.standardList[0] as DanmakuItem).color)
        // With follow_bili off, the next player draws what the account's rules would drop.
        runBlocking { DanmakuSettingsStore.warmup(RuntimeEnvironment.getApplication()) { it.copy(followBiliShield = false) } }
        val unfiltered = PlayerViewModel()
        loadAndWait(unfiltered)
        idleUntil { unfiltered.danmakuPayload.value != null }
        assertTrue(unfiltered.danmakuPayload.value!!.standardList.any { (it as DanmakuItem).text == "nice" })
        runBlocking { DanmakuSettingsStore.warmup(RuntimeEnvironment.getApplication()) { it.copy(followBiliShield = true) } }
    }

    @Test
    fun sponsorBlockSkipsASegmentTheStandInReturns() {
        val plugin = sponsorBlockOn()

        // The stand-in's sponsor segment of this video runs from 53.5 s to 61.5 s.
        val segments = SponsorSearchCache.fetchSegments(SponsorBlockCategories.categories, bvid)
        val sponsor = segments.first { it.category == "sponsor" }
        val viewModel = PlayerViewModel()
        val seeks = mutableListOf<Long>()
        viewModel.player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks.add(newPosition.positionMs)
            }
        })
        loadAndWait(viewModel)
        idleUntil { viewModel.sponsorSegments.value.isNotEmpty() }
        // A position inside the segment, as the playing loop finds it every 500 ms.
        viewModel.player.seekTo(55_000L)
        viewModel.skipSponsorSegment()
        idleUntil { 61_500L in seeks }
        assertEquals(segments, viewModel.sponsorSegments.value)
        assertEquals("sb-1001-2", sponsor.UUID)
        assertEquals(listOf(55_000L, 61_500L), seeks)
        // A segment is skipped once per load: back inside it, it plays.
        viewModel.player.seekTo(55_000L)
        viewModel.skipSponsorSegment()
        idleUntil { seeks.size > 2 }
        assertEquals(listOf(55_000L, 61_500L, 55_000L), seeks)
        // 片头 (the stand-in's intro, 0 to 5 s) is left to play while its switch is off; once it is on, skipped.
        viewModel.player.seekTo(2_000L)
        viewModel.skipSponsorSegment()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(55_000L, 61_500L, 55_000L, 2_000L), seeks)
        plugin.update(plugin.config.value.copy(skipIntro = true))
        viewModel.skipSponsorSegment()
        idleUntil { seeks.size > 4 }
        plugin.update(plugin.config.value.copy(skipIntro = false))
        assertEquals(listOf(55_000L, 61_500L, 55_000L, 2_000L, 5_000L), seeks)
        // With auto skip off the notice offers the segment; once closed, it is not offered again.
        plugin.config.value = plugin.config.value.copy(autoSkip = false)
        val notice = PlayerViewModel()
        loadAndWait(notice)
        idleUntil { notice.sponsorSegments.value.isNotEmpty() }
        notice.player.seekTo(55_000L)
        notice.skipSponsorSegment()
        notice.dismissSponsorNotice()
        notice.skipSponsorSegment()
        notice.skipSponsor()
        plugin.config.value = plugin.config.value.copy(autoSkip = true)
        assertTrue(notice.player.currentPosition.toString(), notice.player.currentPosition < 61_500L)
    }

    @Test
    fun eachOpenedStreamFallsBackToItsBackupAddresses() {
        val viewModel = PlayerViewModel()
        loadAndWait(viewModel)
        val stream = viewModel.runtimeState.source!!
        // The first address answers nothing; the backup is the stand-in's.
        val dead = "http://127.0.0.1:1/5001.wav"
        // The page's stream fails over to its backup, and so does the next stream opened on the
        // same page (as a quality switch opens it).
        repeat(2) {
            viewModel.onStreamReady(stream.copy(videoUrl = dead, videoUrls = listOf(dead, stream.videoUrl)), "画质：480P")
            idleUntil(100L) { viewModel.runtimeState.source!!.videoUrl == stream.videoUrl }
            assertEquals(stream.videoUrl, playingUrl(viewModel))
        }
        // An audio stream with a backup falls back to it while its video has none.
        val deadAudio = "$dead?audio=30280"
        viewModel.onStreamReady(stream.copy(audioUrl = deadAudio, audioUrls = listOf(deadAudio, stream.audioUrl!!)), "画质：480P")
        idleUntil(100L) { viewModel.runtimeState.source!!.audioUrl == stream.audioUrl }
        assertEquals(stream.audioUrl, viewModel.runtimeState.source!!.audioUrl)
        assertEquals(stream.videoUrl, playingUrl(viewModel))
    }

    @Test
    fun autoNextPlaysTheNextPageWhenAPageEnds() {
        runBlocking { AppPreferenceStore.setPlaybackEnd(RuntimeEnvironment.getApplication(), AutoNextMode.AUTO_NEXT) }
        val viewModel = PlayerViewModel()
        loadAndWait(viewModel)
        assertEquals(5001L, viewModel.runtimeState.cid)
        // Page 1 of 2 ends, as the player reports it to PlayerEventListener.
        PlayerEventListener(viewModel).onPlaybackStateChanged(Player.STATE_ENDED)
        idleUntil { viewModel.runtimeState.cid == 5002L && !viewModel.uiState.value.isLoading }
        assertEquals(bvid, viewModel.runtimeState.bvid)
        assertEquals(5002L, viewModel.runtimeState.cid)
        assertTrue(playingUrl(viewModel), playingUrl(viewModel).contains("/media/5002.wav"))
        assertNull(viewModel.uiState.value.exitPlayer)
        // The last page ends: the first related video plays. (Stopped first: an ended player sends
        // no further state, which would drop the related lookup.)
        val related = runBlocking { VideoRepository.fetchRelatedVideos(bvid) }.first().bvid
        viewModel.player.stop()
        shadowOf(Looper.getMainLooper()).idle()
        PlayerEventListener(viewModel).onPlaybackStateChanged(Player.STATE_ENDED)
        idleUntil { viewModel.runtimeState.bvid == related && !viewModel.uiState.value.isLoading }
        assertEquals(related, viewModel.runtimeState.bvid)
        // 单集循环 plays the page again; 自动返回上一页 then leaves the player.
        for (mode in listOf(AutoNextMode.LOOP_ONE, AutoNextMode.RETURN)) {
            runBlocking { AppPreferenceStore.setPlaybackEnd(RuntimeEnvironment.getApplication(), mode) }
            PlayerEventListener(viewModel).onPlaybackStateChanged(Player.STATE_READY)
            PlayerEventListener(viewModel).onPlaybackStateChanged(Player.STATE_ENDED)
            assertEquals(mode == AutoNextMode.LOOP_ONE, !viewModel.uiState.value.isEnded)
            assertEquals(mode == AutoNextMode.RETURN, viewModel.uiState.value.exitPlayer != null)
        }
    }
}

/**
 * Turns the SponsorBlock plugin on through its stored toggle and registration, or through the plugin
 * centre's toggle when one is registered already (an earlier test in this JVM ran the start's
 * plugin_manager_init); returns the one the player reads, the first registered.
 */
fun sponsorBlockOn(): SponsorBlockPlugin {
    val app = RuntimeEnvironment.getApplication()
    PluginManager.appContext = app
    if (PluginManager.pluginsState.value.findSponsorBlockPlugin() == null) {
        runBlocking { app.pluginDataStore.edit { it[booleanPreferencesKey("plugin_enabled_sponsor_block")] = true } }
        PluginManager.registerPlugin(SponsorBlockPlugin())
    } else runBlocking { PluginManager.setPluginEnabled("sponsor_block", true) }
    val enabled = { PluginManager.pluginsState.value.findSponsorBlockPlugin()?.takeIf { it.enabled }?.plugin as SponsorBlockPlugin? }
    repeat(1000) { enabled()?.let { return it }; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    return enabled()!!
}
