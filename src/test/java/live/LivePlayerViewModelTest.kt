package live

import android.os.Looper
import java.time.Duration
import app.account.ui.serving
import app.danmaku2.DanmakuItem
import app.network.ApiClient
import app.network.ApiHosts
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.detail.Packet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.audio.AudioBalance
import app.liveplayer.OverlayPosition
import app.liveplayer.LiveDanmakuHandler
import android.view.KeyEvent
import androidx.media3.common.Player
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.platform.app.InstrumentationRegistry
import app.home.feed2.screenText
import app.home.feed2.settle
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        onStandIn()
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
        // As LiveRoomLoader does once the room's stream is handed to the player; a minute of chat.
        viewModel.onStreamReady()
        val chat = LiveDanmakuHandler(viewModel, 0L, 7001L, 1)
        // The command as the site sends it, with a suffix after ':'.
        fun line(id: Int) = Packet(0, 5, "{\"cmd\":\"DANMU_MSG:4:0:2:2:2:0\",\"info\":[[0,1,25,16777215,0,$id],\"hi $id\",[20002,\"u\"]]}".toByteArray())
        chat.emit(line(1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(viewModel.liveEdgeMs() >= 60_000L)

        // Switching line plays the next candidate's URL.
        val next = first.lineOptions[first.lineOptions.indexOf(first.selectedLineKey) + 1]
        // As LiveStreamSwitchCoroutine does it: load on the line, then apply.
        val switched = LivePlayerViewModel.openCandidate(viewModel, 7001L, first.selectedQuality, next, false).getOrThrow()
        viewModel.applyStream(switched, switched.selectedLineLabel)
        assertEquals("${server.baseUrl}live-stream/7001/400/2.flv", viewModel.streamUrl)
        assertEquals("线路 2", viewModel.selectedLineLabel)
        // The new stream plays from its start: its danmaku are timed just ahead of its playhead,
        // not a minute later.
        viewModel.playbackState.value = app.liveplayer.PlaybackState(true, false, 3, 0L)
        chat.emit(line(2))
        val timed = viewModel.danmakuBuffer.last()
        assertEquals("hi 2", timed.text)
        assertTrue("timeMs ${timed.timeMs}", timed.timeMs < 5_000L)
        // Danmaku turned off (PlayerKeyHandler's toggle): a later line isn't shown.
        viewModel.toggleDanmaku()
        chat.emit(line(3))
        assertTrue(viewModel.danmakuBuffer.isEmpty())

        // As PlayerEventListener.onPlayerError leaves it; OK on the error retries (PlayerKeyHandler):
        // the stream is opened again on the player, with no "正在加载直播..." left over it.
        viewModel.uiState.update { it.copy(isLoading = false, errorMessage = "直播播放失败") }
        viewModel.retryPlayback(0L)
        assertEquals(null, viewModel.uiState.value.errorMessage)
        assertEquals(false, viewModel.uiState.value.isLoading)
        assertEquals(switched.streamUrl, viewModel.streamUrl)

        // A line chosen, then another before the first answers (its stand-in held): the later
        // choice stays when the earlier answer comes last.
        val slow = ApiStandIn.start(0)
        val held = java.util.concurrent.CountDownLatch(1)
        val release = java.util.concurrent.CountDownLatch(1)
        Thread { synchronized(slow) { held.countDown(); release.await() } }.apply { isDaemon = true }.start()
        held.await()
        System.setProperty(ApiHosts.BASE_PROPERTY, slow.baseUrl)
        viewModel.switchStream("line2", "线路：线路 2", false)
        Thread.sleep(1000)
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        viewModel.switchStream("line1", "线路：线路 1", false)
        val lineOne = "${server.baseUrl}live-stream/7001/400/1.flv"
        idleFor(10_000) { viewModel.streamUrl == lineOne }
        assertEquals(lineOne, viewModel.streamUrl)
        release.countDown()
        idleFor(3_000) { viewModel.streamUrl != lineOne }
        slow.stop()
        assertEquals(lineOne, viewModel.streamUrl)
        assertEquals("line1", viewModel.uiState.value.selectedLineKey)
        // 清晰度 超清 (250) plays that quality on the same line.
        viewModel.switchQuality(0L, 250)
        assertEquals("${server.baseUrl}live-stream/7001/250/1.flv", viewModel.streamUrl)
        // 清晰度 高清 with the server gone, as PlayerKeyHandler starts it (正在切换清晰度...): the
        // stream playing stays, with no "正在加载直播..." or error over it, and the failure shows
        // as the status.
        val gone = ApiStandIn.start(0).apply { stop() }
        System.setProperty(ApiHosts.BASE_PROPERTY, gone.baseUrl)
        viewModel.uiState.update { it.copy(isLoading = true, errorMessage = null, statusMessage = "正在切换清晰度...") }
        viewModel.switchQuality(5_000L, 150)
        // A room opened meanwhile shows the failure in place of 正在加载直播....
        val unreached = LivePlayerViewModel().apply { loadRoom(7001L) }
        idleFor(5_000) { unreached.uiState.value.errorMessage != null }
        assertEquals(false, unreached.uiState.value.isLoading)
        assertTrue(unreached.uiState.value.errorMessage != null)
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        assertEquals(false, viewModel.uiState.value.isLoading)
        assertEquals(null, viewModel.uiState.value.errorMessage)
        assertTrue(viewModel.uiState.value.statusMessage.orEmpty().isNotBlank() && viewModel.uiState.value.statusMessage != "正在切换清晰度...")
        assertEquals("${server.baseUrl}live-stream/7001/250/1.flv", viewModel.streamUrl)
        // 清晰度 原画 served at 高清 (current_qn 150, as the site may serve a guest): the status names
        // the quality that plays.
        serving({
            """{"code":0,"data":{"current_qn":150,"quality_description":[{"qn":10000,"desc":"原画"},{"qn":150,"desc":"高清"}],
                "durl":[{"url":"${server.baseUrl}live-stream/7001/150/1.flv","order":1}]}}"""
        }) { viewModel.switchQuality(0L, 10000) }
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        assertEquals("清晰度：高清", viewModel.uiState.value.statusMessage)

        // 声道：偏左 pans the room's sound (SampleFormatConverter kind 0 reads AudioBalance); once the
        // room is left, the next player (a room that shows 居中 again, or a video) plays centred.
        val store = ViewModelStore()
        val panned = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[LivePlayerViewModel::class.java]
        panned.applyAudioBalance(OverlayPosition.Left)
        assertEquals(-1f, AudioBalance.balance)
        // Left while its danmaku connect has its signing answer but the main thread has not taken it
        // yet: no danmaku socket of the room is left open after it.
        panned.startDanmaku(7001L)
        val calls = ApiClient.okHttpClient().dispatcher
        val signed = System.currentTimeMillis() + 5_000
        while (calls.runningCalls().none { it.request().url.encodedPath == "/sub" } && System.currentTimeMillis() < signed) Thread.sleep(20)
        store.clear()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("danmaku socket left open", calls.runningCalls().none { it.request().url.encodedPath == "/sub" })
        assertEquals(0f, AudioBalance.balance)
        // Its detail and its room info refused, a room still opens and plays (its danmaku off here).
        server.refusing = { path, _ -> path.endsWith("getInfoByRoom") || path.endsWith("get_info") }
        val bare = LivePlayerViewModel().apply { toggleDanmaku(); loadRoom(7001L) }
        idleFor(10_000) { bare.streamUrl.isNotBlank() }
        server.refusing = { _, _ -> false }
        assertEquals("${server.baseUrl}live-stream/7001/10000/1.flv", bare.streamUrl)
    }

    @Test
    fun theRoomsDanmakuArriveOverItsConnectionOnceTheStreamPlays() {
        onStandIn()
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // A room not on air (7004), its screen opened: the site's refusal, 房间未开播, shows in place of 正在加载直播....
        val offAir = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        offAir.setContent { LivePlayerScreen(7004L, {}) }
        settle(offAir) { "房间未开播" in screenText(offAir) }
        assertTrue(screenText(offAir).toString(), "房间未开播" in screenText(offAir) && "正在加载直播..." !in screenText(offAir))
        // The room's stream fails to load (the server gone): OK on the error loads the room again.
        val gone = ApiStandIn.start(0).apply { stop() }
        System.setProperty(ApiHosts.BASE_PROPERTY, gone.baseUrl)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LivePlayerScreen(7001L, {}) }
        val viewModel = ViewModelProvider(activity)[LivePlayerViewModel::class.java]
        settle(activity) { viewModel.uiState.value.errorMessage != null }
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        // Loaded again with its danmaku connect refused at the signing request: the status line says
        // so, and danmaku turned on again connect.
        server.refusing = { path, _ -> path.endsWith("getDanmuInfo") }
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        idleFor(10_000) { viewModel.uiState.value.statusMessage == "直播弹幕连接失败" }
        server.refusing = { _, _ -> false }
        assertEquals("直播弹幕连接失败", viewModel.uiState.value.statusMessage)
        viewModel.startDanmaku(7001L)
        val deadline = System.currentTimeMillis() + 20_000
        while ((viewModel.danmakuPayload?.standardList?.size ?: 0) < 3 && System.currentTimeMillis() < deadline) {
            // The publish waits 120 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // The stand-in's chat lines of room 7001, in the order sent, each with its sender.
        val items = viewModel.danmakuPayload!!.standardList.map { it as DanmakuItem }
        assertEquals(listOf("good evening", "that opening move", "gg"), items.map { it.text })
        assertEquals(listOf("20002", "20003", "20002"), items.map { it.senderId })
        assertEquals(0xFFFF0000.toInt(), items[1].color)
        // The room opens at 原画 (qn 10000), as the room load asks for it.
        assertEquals("${server.baseUrl}live-stream/7001/10000/1.flv", viewModel.streamUrl)
    }

    @Test
    fun aDroppedDanmakuConnectionRetriesAfterDoublingWaits() {
        // The reconnect step (pending RepositorySuspendLambda kind 2) waits 1000 ms times
        // 2 to the attempt, at most 10 s: a host that refuses each time is tried again after 1, 2,
        // 4, 8 and 10 s.
        val scope = kotlinx.coroutines.test.TestScope()
        val tries = java.util.concurrent.CopyOnWriteArrayList<Long>()
        val client = okhttp3.OkHttpClient.Builder().addInterceptor {
            tries.add(scope.testScheduler.currentTime)
            throw java.io.IOException("refused")
        }.build()
        val connection = app.detail.LiveDanmakuConnection(client, listOf("ws://127.0.0.1:1/sub"), 7001L, 0L, "", "", scope)
        val deadline = System.currentTimeMillis() + 20_000
        while (connection.state.value != app.detail.LiveConnectionState.FAILED && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            scope.testScheduler.advanceUntilIdle()
        }
        assertEquals(listOf(1000L, 2000L, 4000L, 8000L, 10000L), tries.zipWithNext { a, b -> b - a })

        // A socket that the server closes is reopened too: each socket here is closed by the server
        // as it opens, and the sixth close in a row ends the connection.
        val closing = okhttp3.mockwebserver.MockWebServer()
        repeat(6) {
            closing.enqueue(okhttp3.mockwebserver.MockResponse().withWebSocketUpgrade(object : okhttp3.WebSocketListener() {
                override fun onOpen(webSocket: okhttp3.WebSocket, response: okhttp3.Response) {
                    webSocket.close(1001, "going away")
                }
            }))
        }
        val again = kotlinx.coroutines.test.TestScope()
        val reopened = app.detail.LiveDanmakuConnection(okhttp3.OkHttpClient(), listOf(closing.url("/sub").toString()), 7001L, 0L, "", "", again)
        val closedBy = System.currentTimeMillis() + 20_000
        while (reopened.state.value != app.detail.LiveConnectionState.FAILED && System.currentTimeMillis() < closedBy) {
            Thread.sleep(20)
            again.testScheduler.advanceUntilIdle()
        }
        assertEquals(6, closing.requestCount)
        closing.shutdown()
    }

    @Test
    fun linesThatScoreAlikeGoByHostLabel() {
        // Both lines are FLV / AVC at one quality, neither host preferred: the order
        // (SortingComparator kinds 4 and 3 after ItemOrderComparator) puts host label "aa..." first.
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        val page = com.dalnedex.app.data.model.response.LivePlayUrlData(currentQn = 400, durl = listOf(
            com.dalnedex.app.data.model.response.LiveDurl(url = "https://zz.example/live/1.flv", order = 1),
            com.dalnedex.app.data.model.response.LiveDurl(url = "https://aa.example/live/2.flv", order = 2),
        ))
        assertEquals("line2", LivePlayerViewModel().parsePlayUrl(page, "", false).selectedLineKey)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun theRoomScreensKeysPlayAndPickFromItsMenu() {
        onStandIn()
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var left = false
        activity.setContent { LivePlayerScreen(7001L, { left = true }) }
        val viewModel = ViewModelProvider(activity)[LivePlayerViewModel::class.java]
        fun key(code: Int) {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            settle(activity) { true }
        }
        fun press(vararg codes: Int) = codes.forEach { code ->
            // The menu hides after 5 s of playing with no list open: MENU shows it again first.
            if ("\u7ebf\u8def\u9009\u62e9" !in screenText(activity)) key(KeyEvent.KEYCODE_MENU)
            key(code)
        }
        try {
            settle(activity) { viewModel.player?.isPlaying == true && viewModel.playbackState.value.positionMs > 0L }
            val room = "${server.baseUrl}live-stream/7001"
            assertEquals("$room/10000/1.flv", viewModel.streamUrl)
            // Paused, OK with the menu hidden plays the room (and shows the menu).
            viewModel.player!!.pause()
            settle(activity) { viewModel.player?.isPlaying == false }
            key(KeyEvent.KEYCODE_DPAD_CENTER)
            assertEquals(true, viewModel.player!!.playWhenReady)
            // Paused again, so does the play/pause key.
            viewModel.player!!.pause()
            settle(activity) { viewModel.player?.isPlaying == false }
            key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
            assertEquals(true, viewModel.player!!.playWhenReady)
            // OK on 弹幕开关, the menu's first entry, turns the room's danmaku off, and again on, each saying so.
            press(KeyEvent.KEYCODE_DPAD_CENTER)
            assertEquals(false, viewModel.danmakuEnabled.value)
            assertTrue(screenText(activity).toString(), "\u5f39\u5e55\u5df2\u5173\u95ed" in screenText(activity))
            press(KeyEvent.KEYCODE_DPAD_CENTER)
            assertEquals(true, viewModel.danmakuEnabled.value)
            assertTrue(screenText(activity).toString(), "\u5f39\u5e55\u5df2\u5f00\u542f" in screenText(activity))
            // The menu shows 弹幕开关 first; right twice to 线路选择, OK lists the lines, down and OK pick line 2.
            press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
            settle(activity) { viewModel.streamUrl == "$room/10000/2.flv" }
            assertEquals("$room/10000/2.flv", viewModel.streamUrl)
            // Right to 直播码率: 激进优先 reconnects, on the line picked.
            press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
            settle(activity) { viewModel.uiState.value.bitrateModeKey == "aggressive" && !viewModel.uiState.value.isSwitchingStream }
            assertEquals("aggressive", viewModel.uiState.value.bitrateModeKey)
            assertEquals("$room/10000/2.flv", viewModel.streamUrl)
            // Right to 音频平衡: 偏左 pans the sound left.
            press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
            assertEquals(-1f, AudioBalance.balance)
            // Left three times to 清晰度, once the stream plays again: down twice and up in its list, 蓝光 (400) plays on line 2.
            settle(activity) { viewModel.playbackState.value.positionMs > 0L }
            press(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
            settle(activity) { viewModel.streamUrl == "$room/400/2.flv" }
            assertEquals("$room/400/2.flv", viewModel.streamUrl)
            // The list opened again on the one playing, OK there only says so (清晰度：蓝光), asking for no stream.
            val asked = ArrayList<String>()
            server.refusing = { path, _ -> asked += path; false }
            press(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER)
            server.refusing = { _, _ -> false }
            assertEquals("\u6e05\u6670\u5ea6\uff1a\u84dd\u5149", viewModel.uiState.value.statusMessage)
            assertEquals(emptyList<String>(), asked.filter { it.endsWith("playUrl") })
            // Back closes the open list (its title 清晰度 over the menu's), then leaves the room, its player stopped.
            press(KeyEvent.KEYCODE_DPAD_CENTER)
            assertEquals(2, screenText(activity).count { it == "\u6e05\u6670\u5ea6" })
            key(KeyEvent.KEYCODE_BACK)
            assertEquals(1, screenText(activity).count { it == "\u6e05\u6670\u5ea6" })
            assertEquals(false, left)
            key(KeyEvent.KEYCODE_BACK)
            assertEquals(true, left)
            assertEquals(Player.STATE_IDLE, viewModel.player!!.playbackState)
        } finally {
            // The next player plays centred (as leaving the room does; its danmaku socket is left to the stand-in's stop).
            AudioBalance.balance = OverlayPosition.Center.balance
        }
    }

    /** Points the client at the API stand-in, with a fresh client. */
    private fun onStandIn() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
    }

    /** Runs the main looper until [done], for at most [ms] of wall time. */
    private fun idleFor(ms: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
