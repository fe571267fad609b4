@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner
import androidx.compose.ui.unit.dp
import app.garvorix.GarvoRixFrame
import android.graphics.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import app.animation2.DanmakuSettings
import app.danmaku.DanmakuManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.danmaku2.DanmakuItem
import app.danmaku2.DanmakuRenderPayload
import danmaku.DanmakuConfigMapper
import overlay.DanmakuOverlay
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.test.platform.app.InstrumentationRegistry
import app.home.feed2.click
import app.home.feed2.composeRoot
import android.os.Looper
import java.time.Duration
import java.util.Locale
import org.robolectric.Shadows.shadowOf
import app.home.feed2.focusedText
import app.home.feed2.screenText
import app.home.feed2.settle
import app.network.ApiClient
import app.network.ApiHosts
import app.animation2.DanmakuSettingsStore
import app.model.RecordMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import androidx.media3.common.Player
import playback.PlayerViewModel
import playback.sponsorBlockOn
import stubs.api.ApiStandIn
import com.dalnedex.app.core.store.PlayerSettings
import com.dalnedex.app.feature.plugin.SponsorBlockConfig
import widget.DanmakuView
import app.ui.login.logInByQr
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.AppPreferenceStore

/** Jobs 14/15/23: the player keeps the screen on while shown; 弹幕 in its controls turns the danmaku layer off for the screen; 弹幕设置 changes the saved settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w960dp-h540dp-land-television")
class PlayerOverlayTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    private fun danmakuView(view: View): DanmakuView? {
        if (view is DanmakuView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) danmakuView(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The player screen on the stand-in's video, out of touch mode as on a TV. */
    private fun openPlayer(): ComponentActivity {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        // The start speed is process-wide: another class's test may leave it changed.
        PlayerSettings.defaultSpeed = 1f
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DanmakuPlayerScreen("BV1sT03E9x4K", 5001L, 1001L, 0L, {}) }
        // Under Robolectric a new player's position can run to the page's end within one settle step
        // (seen with earlier players still running in the process), so a wait for playing would miss
        // it; looped, it keeps playing until a case pauses or seeks.
        ViewModelProvider(activity)[PlayerViewModel::class.java].player.repeatMode = Player.REPEAT_MODE_ONE
        return activity
    }

    private fun press(activity: ComponentActivity, code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    @Test
    fun danmakuInTheControlsHidesTheDanmakuLayer() {
        val activity = openPlayer()
        settle(activity) { danmakuView(activity.window.decorView) != null }
        assertEquals(View.VISIBLE, danmakuView(activity.window.decorView)!!.visibility)
        // The set opacity (0.8 by default) goes to the drawn text alone, so the layer stays opaque.
        assertEquals(1f, danmakuView(activity.window.decorView)!!.alpha)

        // OK opens the controls, and their 弹幕 button turns the layer off.
        settle(activity) { ViewModelProvider(activity)[PlayerViewModel::class.java].uiState.value.qualityOptions.isNotEmpty() }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "\u5f39\u5e55\uff1a\u5f00" in screenText(activity) }
        // Its buttons name the quality served by the answer's label for that qn (the stand-in's 1080P or, for a
        // guest, 480P) and a whole speed with no decimal (playback.PlayUrlLoader.load, PlayerEffectHandler's SetPlaybackSpeed).
        val served = mapOf(80 to "1080P", 32 to "480P")[ViewModelProvider(activity)[PlayerViewModel::class.java].uiState.value.currentQuality]
        val labels = listOf("\u6e05\u6670\u5ea6\uff1a$served", "\u64ad\u653e\u901f\u5ea6\uff1a1\u500d")
        assertTrue(screenText(activity).toString(), screenText(activity).containsAll(labels))
        // 清晰度 opens its panel; 360P there plays that quality.
        click(activity, labels[0])
        settle(activity) { "360P" in screenText(activity) }
        click(activity, "360P")
        val viewModel = ViewModelProvider(activity)[PlayerViewModel::class.java]
        settle(activity) { viewModel.uiState.value.currentQuality == 16 }
        assertEquals(16, viewModel.uiState.value.currentQuality)
        // Its notice (画质：360P) goes after 3 s.
        settle(activity) { "\u753b\u8d28\uff1a360P" !in screenText(activity) }
        assertTrue(screenText(activity).toString(), "\u753b\u8d28\uff1a360P" !in screenText(activity))
        // 播放速度 opens its panel; 1.5倍 there plays at that speed.
        click(activity, labels[1])
        settle(activity) { "1.5\u500d" in screenText(activity) }
        click(activity, "1.5\u500d")
        settle(activity) { viewModel.player.playbackParameters.speed == 1.5f }
        assertEquals(1.5f, viewModel.player.playbackParameters.speed)
        click(activity, "\u5f39\u5e55\uff1a\u5f00")
        settle(activity) { "\u5f39\u5e55\uff1a\u5173" in screenText(activity) }
        assertEquals(View.INVISIBLE, danmakuView(activity.window.decorView)!!.visibility)
    }

    @Test
    fun thePlayerKeepsTheScreenOnUntilItIsLeft() {
        val activity = openPlayer()
        settle(activity) { composeRoot(activity.window.decorView) != null }
        val screen = composeRoot(activity.window.decorView) as View
        assertTrue(screen.keepScreenOn)
        activity.setContent { BasicText("Home screen") }
        settle(activity) { "Home screen" in screenText(activity) }
        assertFalse(screen.keepScreenOn)
    }

    @Test
    fun theRemotesPauseAndPlayKeysTogglePlayback() {
        val activity = openPlayer()
        val viewModel = ViewModelProvider(activity)[PlayerViewModel::class.java]
        val player = viewModel.player
        // Up to about 90 s: in CI the first player of a run once took over 30 s to start.
        settle(activity, 1800) { player.isPlaying }
        assertTrue("the player did not start: state ${player.playbackState}, playWhenReady ${player.playWhenReady}, " +
            "suppressed ${player.playbackSuppressionReason}, error ${player.playerError}, ${viewModel.uiState.value}", player.isPlaying)
        press(activity, KeyEvent.KEYCODE_MEDIA_PAUSE)
        settle(activity) { !player.playWhenReady }
        assertEquals(false, player.playWhenReady)
        // Paused with the controls hidden, right seeks 10 s on and left 10 s back.
        player.seekTo(30_000L)
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        settle(activity) { player.currentPosition == 40_000L }
        assertEquals(40_000L, player.currentPosition)
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT)
        settle(activity) { player.currentPosition == 30_000L }
        assertEquals(30_000L, player.currentPosition)
        press(activity, KeyEvent.KEYCODE_MEDIA_PLAY)
        settle(activity) { player.playWhenReady }
        assertEquals(true, player.playWhenReady)
        // With the controls shown (OK), the play/pause key still toggles: paused, it plays.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "\u6682\u505c" in screenText(activity) }
        player.pause()
        settle(activity) { "\u64ad\u653e" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        settle(activity) { player.playWhenReady }
        assertEquals(true, player.playWhenReady)
    }

    @Test
    fun scrubbingOnTheProgressBarShowsThePreviewFrameUntilTheKeyIsLetGo() {
        val activity = openPlayer()
        val seekPreview = ViewModelProvider(activity)[PlayerViewModel::class.java].seekPreview
        settle(activity) { seekPreview.previewSource != null }

        // OK opens the controls; up takes the focus to the progress bar, and right held there
        // scrubs forward with the target's frame above the bar.
        for (key in listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_UP)) {
            press(activity, key)
            settle(activity) { true }
        }
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle(activity) { seekPreview.previewFrame.value != null }
        assertNotNull(seekPreview.previewFrame.value)

        // Letting go ends the scrub: the preview clears.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle(activity) { seekPreview.previewFrame.value == null }
        assertNull(seekPreview.previewFrame.value)
        // So does Back while it is still held: the controls close, and the scrub with them.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle(activity) { seekPreview.previewFrame.value != null }
        press(activity, KeyEvent.KEYCODE_BACK)
        settle(activity) { seekPreview.previewFrame.value == null }
        assertNull(seekPreview.previewFrame.value)
    }

    @Test
    fun aHeldScrubMovesTheTargetByTheStepOfTheMediasLength() {
        val activity = openPlayer()
        val viewModel = ViewModelProvider(activity)[PlayerViewModel::class.java]
        settle(activity) { viewModel.player.isPlaying && viewModel.playbackState.value.durationMs > 0L }
        viewModel.player.pause()
        viewModel.player.seekTo(0L)
        settle(activity) { viewModel.playbackState.value.let { it.positionMs == 0L && !it.isPlaying } && !viewModel.player.playWhenReady }
        for (key in listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_UP)) {
            press(activity, key)
            settle(activity) { true }
        }
        // Right held for about a second of the 107 s page, then let go: the paused player lands on
        // a whole number of steps of 1.2% of the length (1284 ms), not of a fixed 10 s.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle(activity) { true }
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle(activity) { true }
        val position = viewModel.player.currentPosition
        assertTrue("position $position", position > 0L && position % 1284L == 0L)
    }

    @Test
    fun theControlsTimesKeepLatinDigitsInAnArabicLocale() {
        val defaultLocale = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("ar"))
        try {
            val activity = openPlayer()
            val viewModel = ViewModelProvider(activity)[PlayerViewModel::class.java]
            settle(activity) { viewModel.playbackState.value.durationMs > 0L }
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            settle(activity) { screenText(activity).any { " / " in it } }
            // The 107 s page reads 01:47, as the cards' and detail's durations do, not ٠١:٤٧.
            assertTrue(screenText(activity).toString(), screenText(activity).any { it.endsWith(" / 01:47") })
        } finally {
            Locale.setDefault(defaultLocale)
        }
    }

    /** The player logged in, 自动续播 off and the first page left at 42 s: [block] runs once its resume prompt shows. */
    private fun withResumePrompt(block: (ComponentActivity, PlayerViewModel) -> Unit) {
        val context = RuntimeEnvironment.getApplication()
        val activity = openPlayer()
        val viewModel = ViewModelProvider(activity)[PlayerViewModel::class.java]
        // Logged in, 自动续播 off, and the first page left at 42 s, before the player loads.
        logInByQr()
        runBlocking {
            AppPreferenceStore.setAutoResume(context, false)
            ApiClient.api.reportHeartbeat("BV1sT03E9x4K", 5001L, 42L, 42L, 0L)
        }
        try {
            settle(activity) { viewModel.uiState.value.resumePrompt != null && "\u4ece\u5934\u64ad\u653e" in screenText(activity) }
            assertTrue(screenText(activity).toString(), "\u4e0a\u6b21\u770b\u5230 00:42" in screenText(activity))
            block(activity, viewModel)
        } finally {
            runBlocking { AppPreferenceStore.setAutoResume(context, true) }
            AccountStore.accessToken = null
            AccountStore.sessData = null
            AccountStore.mid = null
        }
    }

    /** The positions the page is opened at (again) from now on. */
    private fun starts(viewModel: PlayerViewModel): List<Long> {
        val starts = mutableListOf<Long>()
        viewModel.player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: androidx.media3.common.MediaItem?, reason: Int) {
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED) starts.add(viewModel.player.currentPosition)
            }
        })
        return starts
    }

    @Test
    fun theResumePromptsContinueButtonPlaysFromTheSavedPosition() = withResumePrompt { activity, viewModel ->
        // 继续播放 opens the page again from there.
        val starts = starts(viewModel)
        click(activity, "\u7ee7\u7eed\u64ad\u653e")
        settle(activity) { starts.isNotEmpty() }
        assertTrue(starts.toString(), starts.isNotEmpty() && starts.last() >= 42_000L)
    }

    @Test
    fun theResumePromptsRestartButtonPlaysThePageAsOpened() = withResumePrompt { activity, viewModel ->
        // Right takes the focus from 继续播放 to 从头播放 (no seek while the prompt shows), and OK there takes
        // the prompt away and plays the page opened at its start, with no reload at 42 s.
        val starts = starts(viewModel)
        for (key in listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)) {
            press(activity, key)
            settle(activity) { true }
        }
        settle(activity) { viewModel.player.playWhenReady && "\u4ece\u5934\u64ad\u653e" !in screenText(activity) }
        assertTrue(viewModel.player.playWhenReady)
        assertTrue(screenText(activity).toString(), "\u4ece\u5934\u64ad\u653e" !in screenText(activity))
        assertEquals(emptyList<Long>(), starts)
    }

    @Test
    fun aRefusedPlayUrlShowsItsErrorOverThePlayer() {
        // The page's play url refused (-412): its message shows in place of 加载中....
        server.refusing = { path, _ -> "playurl" in path }
        val activity = openPlayer()
        val viewModel = ViewModelProvider(activity)[PlayerViewModel::class.java]
        settle(activity) { viewModel.uiState.value.error != null }
        val error = viewModel.uiState.value.error
        assertTrue("$error / ${screenText(activity)}", error != null && error in screenText(activity))
        // No quality is known, so OK's controls name none on 清晰度 (not a qn of 0).
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { screenText(activity).any { "\u64ad\u653e\u901f\u5ea6" in it } }
        assertTrue(screenText(activity).toString(), "\u6e05\u6670\u5ea6" in screenText(activity))
    }

    /** The laid-out nodes under [node], depth first. */
    private fun layoutNodes(node: LayoutNode): List<LayoutNode> = listOf(node) + node.children.flatMap { layoutNodes(it) }

    @Test
    fun theSeekPreviewFrameIsCentredOnItsPositionAndKeptOverTheBar() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val frame = GarvoRixFrame(Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888), Rect(0, 0, 160, 90), 16, 9)
        var fraction by mutableFloatStateOf(0.5f)
        // The controls' preview over a 400-wide bar (placed by BoxedLayoutContent).
        activity.setContent { Box(Modifier.width(400.dp)) { SeekPreviewImage(frame, fraction) } }
        val density = activity.resources.displayMetrics.density
        fun frameLeftDp(): Float {
            settle(activity) { true }
            val root = (composeRoot(activity.window.decorView) as Owner).root
            val node = layoutNodes(root).first { it.width == Math.round(160 * density) && it.height == Math.round(90 * density) }
            return node.coordinates.positionInRoot().x / density
        }
        // Centred on the position: 400 x 0.5 - 80.
        assertEquals(120f, frameLeftDp(), 0.5f)
        // Near the end it stops at the bar's right edge (400 - 160), near the start at its left.
        fraction = 0.9f
        assertEquals(240f, frameLeftDp(), 0.5f)
        fraction = 0.05f
        assertEquals(0f, frameLeftDp(), 0.5f)
    }

    @Test
    fun aRowOfTheDanmakuSettingsPanelSavesTheNextValue() {
        val context = RuntimeEnvironment.getApplication()
        val before = runBlocking { DanmakuSettingsStore.observe(context).first() }
        val activity = openPlayer()
        settle(activity) { danmakuView(activity.window.decorView) != null }

        // OK opens the controls; 弹幕设置 opens the panel, and its 弹幕透明度 row saves the next opacity.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "\u5f39\u5e55\u8bbe\u7f6e" in screenText(activity) }
        click(activity, "\u5f39\u5e55\u8bbe\u7f6e")
        val row = "\u5f39\u5e55\u900f\u660e\u5ea6\uff1a${Math.round(before.opacity * 100)}%"
        settle(activity) { row in screenText(activity) }
        click(activity, row)
        val levels = listOf(0.2f, 0.4f, 0.6f, 0.8f, 1.0f)
        val expected = levels[(levels.indexOf(before.opacity) + 1) % levels.size]
        settle(activity) { runBlocking { DanmakuSettingsStore.observe(context).first() }.opacity == expected }
        assertEquals(expected, runBlocking { DanmakuSettingsStore.observe(context).first() }.opacity)
        settle(activity) { "\u5f39\u5e55\u900f\u660e\u5ea6\uff1a${Math.round(expected * 100)}%" in screenText(activity) }
        assertTrue("\u5f39\u5e55\u900f\u660e\u5ea6\uff1a${Math.round(expected * 100)}%" in screenText(activity))
        // Down through the rows brings the next section in, under the title 云端过滤.
        repeat(12) {
            if ("\u4e91\u7aef\u8fc7\u6ee4" !in screenText(activity)) {
                press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
                settle(activity) { true }
            }
        }
        assertTrue(screenText(activity).toString(), "\u4e91\u7aef\u8fc7\u6ee4" in screenText(activity))
        // The last row, 特殊弹幕, saves its own switch (RecordMapper step 10, as PlayerEffectHandler keys allow_special).
        val special = "\u7279\u6b8a\u5f39\u5e55\uff1a" + if (before.allowSpecial) "\u5f00" else "\u5173"
        repeat(12) { if (special !in screenText(activity)) { press(activity, KeyEvent.KEYCODE_DPAD_DOWN); settle(activity) { true } } }
        click(activity, special)
        settle(activity) { runBlocking { DanmakuSettingsStore.observe(context).first() }.allowSpecial != before.allowSpecial }
        assertEquals(!before.allowSpecial, runBlocking { DanmakuSettingsStore.observe(context).first() }.allowSpecial)
        // The 弹幕速度 row's step goes round from 10 to 1.
        assertEquals(1, (RecordMapper(18)(before.copy(speedLevel = 10)) as DanmakuSettings).speedLevel)
        // Every setting the panel saves is read back as saved, none at its default.
        val changed = DanmakuSettings(false, 0.4f, 30, app.animation2.FontWeight.Thin, 4, 1f, app.animation2.LaneDensity.Dense, 7, false, true, 8, false, false, false, false, false)
        runBlocking {
            assertEquals(DanmakuSettingsStore.warmup(context) { changed }, DanmakuSettingsStore.observe(context).first())
            DanmakuSettingsStore.warmup(context) { before }
        }
    }

    @Test
    fun backInTheDanmakuSettingsOrTheDebugInfoClosesItAndFocusesItsButtonThenHidesTheControls() {
        val activity = openPlayer()
        settle(activity) { danmakuView(activity.window.decorView) != null }
        fun key(code: Int, until: () -> Boolean = { true }) {
            press(activity, code)
            settle(activity, until = until)
        }
        val danmakuButton = listOf("\u5f39\u5e55\u8bbe\u7f6e")
        val debugButton = listOf("\u8c03\u8bd5\u4fe1\u606f")
        // OK opens the controls on play/pause; 弹幕设置 is the fifth button, and OK opens its panel
        // with the focus on a row.
        key(KeyEvent.KEYCODE_DPAD_CENTER) { danmakuButton[0] in screenText(activity) }
        repeat(4) { key(KeyEvent.KEYCODE_DPAD_RIGHT) }
        assertEquals(danmakuButton, focusedText(activity))
        key(KeyEvent.KEYCODE_DPAD_CENTER) { focusedText(activity).let { it.isNotEmpty() && it != danmakuButton } }
        assertTrue(screenText(activity).any { it.startsWith("\u5f39\u5e55\u900f\u660e\u5ea6") })
        // Back closes the panel at once, and the focus is back on 弹幕设置.
        key(KeyEvent.KEYCODE_BACK) { focusedText(activity) == danmakuButton }
        assertEquals(danmakuButton, focusedText(activity))
        assertTrue(screenText(activity).none { it.startsWith("\u5f39\u5e55\u900f\u660e\u5ea6") })
        // The same for the debug info beside it.
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(debugButton, focusedText(activity))
        key(KeyEvent.KEYCODE_DPAD_CENTER) { "Video ID" in screenText(activity) }
        assertTrue("Video ID" in screenText(activity))
        key(KeyEvent.KEYCODE_BACK) { "Video ID" !in screenText(activity) }
        assertTrue("Video ID" !in screenText(activity))
        assertEquals(debugButton, focusedText(activity))
        // Back again hides the controls at once.
        key(KeyEvent.KEYCODE_BACK)
        assertTrue(screenText(activity).toString(), debugButton[0] !in screenText(activity))
        // The debug info names the page playing: once the next page opens (as 自动连播 opens it), its cid.
        key(KeyEvent.KEYCODE_DPAD_CENTER) { debugButton[0] in screenText(activity) }
        repeat(5) { key(KeyEvent.KEYCODE_DPAD_RIGHT) }
        key(KeyEvent.KEYCODE_DPAD_CENTER) { "Video ID" in screenText(activity) }
        assertTrue(screenText(activity).toString(), screenText(activity).any { it.endsWith("cid=5001") })
        ViewModelProvider(activity)[PlayerViewModel::class.java].load("BV1sT03E9x4K", 1001L, 5002L, force = true)
        settle(activity) { screenText(activity).any { it.endsWith("cid=5002") } }
        assertTrue(screenText(activity).toString(), screenText(activity).any { it.endsWith("cid=5002") })
        key(KeyEvent.KEYCODE_BACK) { "Video ID" !in screenText(activity) }
        // With nothing shown, back is a key the screen doesn't use: it is handed on to the activity's
        // back dispatcher (whose handler leaves the player), here to a callback added over it.
        key(KeyEvent.KEYCODE_BACK) { debugButton[0] !in screenText(activity) }
        var handedOn = false
        activity.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { handedOn = true }
        })
        key(KeyEvent.KEYCODE_BACK) { handedOn }
        assertTrue(handedOn)
    }

    @Test
    fun keysOtherThanOkAndBackPassTheSponsorSkipNotice() {
        val plugin = sponsorBlockOn()
        // Auto skip off: the segment is offered in the notice.
        plugin.update(SponsorBlockConfig(autoSkip = false))
        try {
            val activity = openPlayer()
            val viewModel = ViewModelProvider(activity)[PlayerViewModel::class.java]
            settle(activity) { viewModel.sponsorSegments.value.isNotEmpty() && viewModel.player.isPlaying }
            // Inside the stand-in's sponsor segment (53.5 s to 61.5 s) the notice shows. Frame by frame,
            // as the stand-in's audio may run the position past the segment at once (then seek again).
            val notice = "\u8d5e\u52a9\u7247\u6bb5\u8df3\u8fc7"
            fun showNotice(at: Long = 55_000L) = repeat(10) {
                if (notice !in screenText(activity)) {
                    viewModel.player.seekTo(at)
                    viewModel.skipSponsorSegment()
                    repeat(30) {
                        if (notice !in screenText(activity)) {
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                            composeRoot(activity.window.decorView)?.measureAndLayoutForTest()
                        }
                    }
                }
            }
            showNotice()
            assertTrue("\u8d5e\u52a9\u7247\u6bb5\u8df3\u8fc7" in screenText(activity))
            // Up still opens the controls under it.
            press(activity, KeyEvent.KEYCODE_DPAD_UP)
            settle(activity) { "\u5f39\u5e55\u8bbe\u7f6e" in screenText(activity) }
            assertTrue("\u5f39\u5e55\u8bbe\u7f6e" in screenText(activity))
            // Back hides them; OK in the notice then skips to the segment's end.
            press(activity, KeyEvent.KEYCODE_BACK)
            settle(activity) { "\u5f39\u5e55\u8bbe\u7f6e" !in screenText(activity) }
            showNotice()
            assertTrue(notice in screenText(activity))
            val seeks = mutableListOf<Long>()
            viewModel.player.addListener(object : Player.Listener {
                override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                    if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks.add(newPosition.positionMs)
                }
            })
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            settle(activity) { seeks.isNotEmpty() }
            assertEquals(listOf(61_500L), seeks)
            // In the intro (0 to 5 s, its switch on), Back in its notice closes it with no skip to 5 s, and
            // back inside it, it is not offered again.
            plugin.update(SponsorBlockConfig(autoSkip = false, skipIntro = true))
            showNotice(2_000L)
            assertTrue(notice in screenText(activity))
            press(activity, KeyEvent.KEYCODE_BACK)
            viewModel.player.seekTo(2_000L)
            viewModel.skipSponsorSegment()
            repeat(5) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                composeRoot(activity.window.decorView)?.measureAndLayoutForTest()
            }
            assertTrue(notice !in screenText(activity))
            assertTrue(seeks.toString(), 5_000L !in seeks)
        } finally {
            plugin.update(SponsorBlockConfig())
        }
    }

    @Test
    fun aScrollingDanmakuThatWouldCatchTheOneAheadWithinACrossingTakesTheNextLane() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A short line, then at 2 s a 300 px one, faster across the screen at the default speed (7 s).
        val short = DanmakuItem().apply { text = "a"; timeMs = 0L }
        val long = DanmakuItem().apply { text = "b".repeat(300); timeMs = 2000L }
        val payload = DanmakuRenderPayload(listOf(short, long), emptyList<Any>(), "VOD", 2)
        activity.setContent {
            DanmakuOverlay.renderPanel(payload, true, true, 0L, DanmakuConfigMapper.toConfig(DanmakuSettings()), Modifier.fillMaxSize())
        }
        settle(activity) { danmakuView(activity.window.decorView)?.getController()?.timeline?.items?.size == 2 }
        val view = danmakuView(activity.window.decorView)!!
        val controller = view.getController()
        // The frames are drawn at set positions, the lanes standing still between them.
        controller.timeline.running = false
        val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
        val scrolling = controller.layerRegistry.handlers[0]
        controller.draw(canvas, view.width, view.height)
        // By 2 s the short line has moved on, 270 px of gap behind it.
        val first = scrolling.drawnItems.single()
        first.x = view.width - first.width - 270f
        controller.timeline.currentPositionMs = 2000L
        controller.draw(canvas, view.width, view.height)
        // The gap would close by far more than 270 px in one crossing: the first lane (lane rule
        // of the danmaku lanes) is not safe, so the second takes it.
        val lanes = scrolling.drawnItems.associate { it.text.take(1) to it.y }
        assertEquals(0f, lanes["a"])
        assertEquals(18f + controller.engineConfig.speed.lineHeight, lanes["b"])
    }

    @Test
    fun aSmallerDisplayAreaWhileDanmakuRunsLeavesFewerScrollingLanes() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val payload = DanmakuRenderPayload(listOf(DanmakuItem().apply { text = "a"; timeMs = 0L }), emptyList<Any>(), "VOD", 1)
        var settings by mutableStateOf(DanmakuSettings(areaRatio = 1f))
        activity.setContent {
            DanmakuOverlay.renderPanel(payload, true, true, 0L, DanmakuConfigMapper.toConfig(settings), Modifier.fillMaxSize())
        }
        settle(activity) { danmakuView(activity.window.decorView)?.getController()?.timeline?.items?.size == 1 }
        val view = danmakuView(activity.window.decorView)!!
        val controller = view.getController()
        controller.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)), view.width, view.height)
        val scrolling = controller.layerRegistry.handlers[0] as DanmakuManager
        val lanes = scrolling.items.size
        // The view keeps its size: only the engine config's change codes reach the lanes.
        settings = DanmakuSettings(areaRatio = 1f / 6f)
        settle(activity) { controller.engineConfig.speed.maxLines != lanes }
        assertTrue(controller.engineConfig.speed.maxLines < lanes)
        assertEquals(controller.engineConfig.speed.maxLines, scrolling.items.size)
    }
}
