package com.dalnedex.app.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Insets
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.platform.app.InstrumentationRegistry
import app.deferred.BackPressState
import app.deferred.DetailFocusState
import app.deferred.HomeTabState
import app.home.feed2.composeRoot
import app.home.feed2.resumeComposeDispatch
import app.deferred.NavActionHandler
import app.deferred.NavStateHolder
import app.network.ApiClient
import app.player.DispatchFunction
import app.player.ProfileVideoClick
import androidx.lifecycle.ViewModelProvider
import live.LivePlayerViewModel
import playback.PlayerViewModel
import app.tabs.FeedTab
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.PlayerSettings
import com.dalnedex.app.core.store.SettingsDataStore
import androidx.datastore.preferences.core.edit
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.ui.detail.DetailCallbacks
import app.network.ApiHosts
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import plugin.PluginManager
import stubs.api.ApiStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * The start: MainActivity on a TV-sized screen against the API stand-in. Run alone it is also the
 * start command: -Dkeys=DPAD_DOWN,DPAD_CENTER,... presses those keys, the screen's text is printed
 * after each, and -Dscreenshot=file.png writes the last screen where native graphics loads
 * (-Drobolectric.graphicsMode=NATIVE).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class AppStartTest {
    companion object {
        private lateinit var server: ApiStandIn

        /** Before any application is created, so its start-up tasks already talk to the stand-in. */
        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            server = ApiStandIn.start(0)
            System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        }
    }

    @After
    fun tearDown() {
        ApiClient.reset()
        // The settings DataStore is one per process: the next case starts with 自动最高画质 at its default.
        runBlocking {
            SettingsDataStore.get(RuntimeEnvironment.getApplication()).edit {
                it.remove(AppPreferenceStore.KEY_AUTO_HIGHEST_QUALITY)
            }
        }
    }

    @Test
    fun startsOnHomeWithTheFeedAndPressesTheGivenKeys() {
        val activity = start()
        val home = screenText(activity).map { it.removePrefix("> ") }
        println("== start\n" + screenText(activity).joinToString("\n"))
        assertTrue(home.toString(), home.containsAll(listOf("\u63a8\u8350", "\u70ed\u95e8", "\u76f4\u64ad")))
        assertTrue(home.toString(), "A long valley loop" in home)
        for (key in System.getProperty("keys").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            press(activity, KeyEvent.keyCodeFromString(if (key.startsWith("KEYCODE_")) key else "KEYCODE_$key"))
            println("== after $key\n" + screenText(activity).joinToString("\n"))
        }
        System.getProperty("screenshot")?.let { path ->
            if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                FileOutputStream(File(path)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("== screenshot written to $path")
            } else {
                println("== no screenshot: native graphics is not loaded")
            }
        }
        // A status bar's insets put the content below the bar: the window is not laid out edge to edge.
        val content = activity.findViewById<View>(android.R.id.content)!!
        val bar = WindowInsets.Builder().setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 27, 0, 0)).build()
        activity.window.decorView.dispatchApplyWindowInsets(bar)
        activity.window.decorView.requestLayout()
        settle(activity)
        assertEquals(27, IntArray(2).also { content.getLocationOnScreen(it) }[1])
    }

    @Test
    fun opensEveryRouteOfTheTableByTheAppsOwnNavigationCalls() {
        val activity = start()
        val nav = activity.navController
        val state = NavStateHolder(
            HomeTabState(mutableIntStateOf(0)),
            DetailFocusState(mutableStateOf(null), mutableStateOf(null), mutableStateOf(false), mutableStateOf(false), mutableStateOf(null), mutableStateOf(null)),
            BackPressState(mutableLongStateOf(0L)),
        )
        val video = VideoItem(bvid = "BV1sT03E9x4K", aid = 1001, cid = 5001, view_at = 1767500000, progress = 30)
        fun open(route: String, shows: String?, action: () -> Unit) {
            action()
            settle(activity) { nav.currentDestination?.route == route && (shows == null || screenText(activity).any { shows in it }) }
            val screen = screenText(activity)
            assertEquals(screen.toString(), route, nav.currentDestination?.route)
            if (shows != null) assertTrue("$route: $screen", screen.any { shows in it })
        }
        open("video/{bvid}", "Building a workbench") { NavActionHandler(state, nav, 1).invoke("rec:BV1sT03E9x4K", video) }
        open("video/{bvid}/comment_replies?aid={aid}&rootRpid={rootRpid}", "Watching again tomorrow.") {
            nav.navigate("video/BV1sT03E9x4K/comment_replies?aid=1001&rootRpid=900002")
        }
        open("publisher/{mid}", "Lumen Workshop") { DispatchFunction(19, nav).invoke(20001L) }
        // Its second video, Restoring a hand plane, opens that video's page.
        settle(activity) { "Dovetail joints" in screenText(activity) }
        repeat(2) { if ("> Dovetail joints" !in screenText(activity)) press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        settle(activity) { "> Restoring a hand plane" in screenText(activity) }
        open("video/{bvid}", null) { press(activity, KeyEvent.KEYCODE_DPAD_CENTER) }
        assertEquals("BV1sT03ECx4K", nav.currentBackStackEntry?.arguments?.getString("bvid"))
        // The live room shows the video alone: MENU opens its menu, right moves to 清晰度, and OK lists the
        // qualities of the stand-in's stream.
        open("live_player/{roomId}", null) { NavActionHandler(state, nav, 0).invoke(7001L, "live:7001") }
        val livePlayer = ViewModelProvider(nav.currentBackStackEntry!!)[LivePlayerViewModel::class.java].player!!
        press(activity, KeyEvent.KEYCODE_MENU)
        assertTrue(screenText(activity).toString(), screenText(activity).any { "\u6e05\u6670\u5ea6" in it })
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val qualities = listOf("\u539f\u753b", "\u84dd\u5149", "\u8d85\u6e05", "\u9ad8\u6e05")
        settle(activity) { screenText(activity).map { it.removePrefix("> ") }.containsAll(qualities) }
        assertTrue(screenText(activity).toString(), screenText(activity).map { it.removePrefix("> ") }.containsAll(qualities))
        // BACK closes the list alone; LEFT then moves from 清晰度 to 弹幕, and OK turns danmaku off.
        press(activity, KeyEvent.KEYCODE_BACK)
        assertEquals("live_player/{roomId}", nav.currentDestination?.route)
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screenText(activity).toString(), "\u5f39\u5e55\u5df2\u5173\u95ed" in screenText(activity).map { it.removePrefix("> ") })
        // The player shows the video alone until OK opens its controls, titled with the stand-in's video;
        // they hide after 5 s, so the screen is read right after the press.
        open("video_player/{bvid}?cid={cid}&aid={aid}&startPositionMs={startPositionMs}", null) {
            ProfileVideoClick(state, nav).invoke(FeedTab.PROFILE, "history:BV1sT03E9x4K", video)
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screenText(activity).toString(), screenText(activity).any { "Building a workbench" in it })
        open("bangumi_detail?seasonId={seasonId}&epId={epId}", "The Lighthouse Keepers") {
            nav.navigate("bangumi_detail?seasonId=4001&epId=0")
        }
        // 播放 plays the first episode by its episode id, which the player resolves as a bangumi episode.
        settle(activity) { "> \u64ad\u653e" in screenText(activity) }
        // Down to the episodes and right to the second: OK plays episode 300002; back focuses 播放 again.
        repeat(3) { if ("> Episode 1" !in screenText(activity)) press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        open("video_player/{bvid}?cid={cid}&aid={aid}&startPositionMs={startPositionMs}", null) {
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        }
        assertEquals("ep300002", nav.currentBackStackEntry?.arguments?.getString("bvid"))
        press(activity, KeyEvent.KEYCODE_BACK)
        settle(activity) { "> \u64ad\u653e" in screenText(activity) }
        open("video_player/{bvid}?cid={cid}&aid={aid}&startPositionMs={startPositionMs}", null) {
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        }
        assertEquals("ep300001", nav.currentBackStackEntry?.arguments?.getString("bvid"))
        val episodePlayer = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java].player
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screenText(activity).toString(), screenText(activity).any { "The Lighthouse Keepers" in it })
        open("settings", "\u7cfb\u7edf\u4e0e\u4e2a\u6027\u5316\u914d\u7f6e") { DetailCallbacks(nav, 1).invoke() }
        open("home", "A long valley loop") { nav.popBackStack("home", false) }
        // The players left behind are released, so neither plays on under home.
        assertTrue(livePlayer.isReleased && episodePlayer.isReleased)
    }

    @Test
    fun downThenOkOnHomeOpensTheFirstCardsDetailAndBackFocusesThatCard() {
        val activity = start()
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        // The grid takes focus once its cards are laid out, which a busy machine may delay.
        settle(activity) { "> A long valley loop" in screenText(activity) }
        assertTrue("> A long valley loop" in screenText(activity))
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("video/{bvid}", activity.navController.currentDestination?.route)
        // 收藏, right of 播放, 点赞 and 投币, keeps the focus while its request runs and after.
        settle(activity) { "> \u64ad\u653e" in screenText(activity) }
        repeat(3) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity)
        assertTrue(screenText(activity).toString(), "> \u6536\u85cf" in screenText(activity))
        // Back gives the focus to the card the page was opened from.
        press(activity, KeyEvent.KEYCODE_BACK)
        settle(activity) { "> A long valley loop" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> A long valley loop" in screenText(activity))
        // Opened again, down to the related videos: the second, Reading a trail map, opens its own page.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "> \u64ad\u653e" in screenText(activity) && "Ridge run at dawn" in screenText(activity) }
        repeat(2) { if ("> Ridge run at dawn" !in screenText(activity)) press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        settle(activity) { "> Reading a trail map" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { activity.navController.currentBackStackEntry?.arguments?.getString("bvid") != "BV1sT0406x4K" }
        assertEquals("BV1sT0403x4K", activity.navController.currentBackStackEntry?.arguments?.getString("bvid"))
    }

    @Test
    fun menuOnAFeedCardOpensTheCardMenuAndBackGivesTheCardTheFocus() {
        val activity = start()
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        settle(activity) { "> A long valley loop" in screenText(activity) }
        // Closed a second time on the same card, the menu gives it the focus again.
        repeat(2) {
            press(activity, KeyEvent.KEYCODE_MENU)
            // The card menu of a long press: 稍后再看 and 不感兴趣.
            assertTrue(screenText(activity).toString(), "> \u7a0d\u540e\u518d\u770b" in screenText(activity))
            // Up from the first option keeps the focus in the menu.
            press(activity, KeyEvent.KEYCODE_DPAD_UP)
            assertTrue(screenText(activity).toString(), "> \u7a0d\u540e\u518d\u770b" in screenText(activity))
            press(activity, KeyEvent.KEYCODE_BACK)
            settle(activity) { "> A long valley loop" in screenText(activity) }
            assertTrue(screenText(activity).toString(), "> A long valley loop" in screenText(activity))
        }
        // 不感兴趣 takes the card away, and the card now standing in its place gets the focus.
        for (key in listOf(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)) press(activity, key)
        settle(activity) { "> Hill repeats" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> Hill repeats" in screenText(activity))
    }

    @Test
    fun backFromTheSameCardsPageASecondTimeFocusesItAgain() {
        val activity = start()
        for (key in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) press(activity, key)
        settle(activity) { "> Hill repeats" in screenText(activity) }
        repeat(2) {
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            settle(activity) { "> \u64ad\u653e" in screenText(activity) }
            press(activity, KeyEvent.KEYCODE_BACK)
            settle(activity) { "> Hill repeats" in screenText(activity) }
            assertTrue(screenText(activity).toString(), "> Hill repeats" in screenText(activity))
        }
        // Up from the first row's second card goes to the tab bar.
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(screenText(activity).toString(), "> \u63a8\u8350" in screenText(activity))
    }

    @Test
    fun downPastTheNextPageAfterTheCardMenuKeepsTheFocusMovingDown() {
        val activity = start()
        for (key in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) press(activity, key)
        settle(activity) { "> Hill repeats" in screenText(activity) }
        // 稍后再看 closes the menu; the list's next page, loaded on the third row down, leaves the focus where it went.
        for (key in listOf(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_CENTER)) press(activity, key)
        repeat(3) { press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        settle(activity) { "> Egg fried rice" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> Egg fried rice" in screenText(activity))
    }

    @Test
    fun aSwitchedAwayTabIsNotShownUnderTheNextTab() {
        val activity = start()
        // From 推荐 on the tab bar to 热门 (its categories start with 动画), down through the
        // categories to the first card, back up to the tab bar, then on to 直播. Moving along the
        // tab bar switches the page with no OK (切换标签时刷新 is on until turned off, as the
        // tab bar and tips have it).
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        settle(activity) { "\u52a8\u753b" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        settle(activity) { "> Comet season" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> Comet season" in screenText(activity))
        // The second card, Rain and piano, opens that video's page; back returns to the tab.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        settle(activity) { "> Rain and piano" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { activity.navController.currentDestination?.route == "video/{bvid}" }
        assertEquals("BV1sT03FEx4K", activity.navController.currentBackStackEntry?.arguments?.getString("bvid"))
        press(activity, KeyEvent.KEYCODE_BACK)
        settle(activity) { activity.navController.currentDestination?.route == "home" }
        repeat(2) { press(activity, KeyEvent.KEYCODE_DPAD_UP) }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        settle(activity) { "\u63a8\u8350\u76f4\u64ad" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "\u63a8\u8350\u76f4\u64ad" in screenText(activity))
        assertFalse(screenText(activity).toString(), "\u52a8\u753b" in screenText(activity))
        // The area's live rooms show as cards.
        settle(activity) { screenText(activity).any { "live #" in it } }
        assertTrue(screenText(activity).toString(), screenText(activity).any { "live #" in it })
    }

    @Test
    fun upFromTheLiveGridsTopRowFocusesTheSelectedArea() {
        val activity = start()
        // 直播: down to its areas, right to 网游 and OK, which shows its rooms alone; down to the
        // first room, and up goes back to 网游, not to the area above the card.
        repeat(2) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        settle(activity) { screenText(activity).any { "live #" in it } }
        for (key in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)) press(activity, key)
        settle(activity) { "Singing live #7" !in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        settle(activity) { "> Strategy live #1" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(screenText(activity).toString(), "> \u7f51\u6e38" in screenText(activity))
        // Down and right to the next room, Strategy live #5: OK opens it by its room id, not its streamer's.
        for (key in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) press(activity, key)
        settle(activity) { "> Strategy live #5" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { activity.navController.currentDestination?.route == "live_player/{roomId}" }
        assertEquals(7005L, activity.navController.currentBackStackEntry?.arguments?.getLong("roomId"))
    }

    @Test
    fun backOnHomeAsksOnceThenExits() {
        val activity = start()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u9000\u51fa\u5e94\u7528", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aBangumiPageThatFailedToLoadOffersItsRetry() {
        val activity = start()
        // The stand-in has no season 4999: the page shows the error with 重试 focused, and OK on it
        // loads the page again, which ends in the same error and its 重试.
        activity.navController.navigate("bangumi_detail?seasonId=4999&epId=0")
        settle(activity) { "> \u91cd\u8bd5" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> \u91cd\u8bd5" in screenText(activity) && screenText(activity).any { "\u5565\u90fd\u6728\u6709" in it })
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "> \u91cd\u8bd5" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> \u91cd\u8bd5" in screenText(activity))
    }

    @Test
    fun settingsOpensFromTheProfileTabAndOkTogglesItsFirstRow() {
        val activity = start()
        // Right to the profile tab (我的) and OK; logged out it has no history, so down reaches its
        // settings button, and OK opens the settings page.
        repeat(6) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        // Up from 设置 goes to the tab bar.
        for (key in listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP)) press(activity, key)
        assertTrue(screenText(activity).toString(), "> \u6211\u7684" in screenText(activity))
        for (key in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_BACK)) press(activity, key)
        // Back from 设置 (the tab's content) goes to the tab bar first, not to 推荐.
        assertTrue(screenText(activity).toString(), "> \u6211\u7684" in screenText(activity))
        for (key in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)) press(activity, key)
        settle(activity) { "> \u2190" in screenText(activity) }
        assertEquals("settings", activity.navController.currentDestination?.route)
        // The page opens on its back button; down reaches the 播放 tab, and right its first row,
        // the auto-highest-quality row, which is on; OK turns it off, and the player's quality
        // choice reads it back.
        assertTrue("\u505c\u7559\u7b49\u5f85\u624b\u52a8\u64cd\u4f5c" in screenText(activity))
        // The rows stand under their section's title, 播放设置 (the section's own title, not the tab's 播放).
        assertTrue(screenText(activity).toString(), "\u64ad\u653e\u8bbe\u7f6e" in screenText(activity))
        // Rows the tips page names in quotes carry those names: 自动跳到上次播放位置 here,
        // 应用音量校准 and 仅允许使用 IPv4 under 音频 and 网络 below.
        assertTrue(screenText(activity).toString(), "\u81ea\u52a8\u8df3\u5230\u4e0a\u6b21\u64ad\u653e\u4f4d\u7f6e" in screenText(activity))
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue("> \u81ea\u52a8\u6700\u9ad8\u753b\u8d28" in screenText(activity))
        assertTrue(AppPreferenceStore.isWifiAutoEnabled(activity))
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(AppPreferenceStore.isWifiAutoEnabled(activity))
        assertTrue("> \u5173" in screenText(activity))
        // Back from the row returns to its tab, and back from the tabs leaves the page.
        press(activity, KeyEvent.KEYCODE_BACK)
        assertTrue("> \u64ad\u653e" in screenText(activity))
        // Down to the 网络 tab shows its rows, the user-agent row first.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(screenText(activity).toString(), "\u5e94\u7528\u97f3\u91cf\u6821\u51c6" in screenText(activity))
        repeat(2) { press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        // The feed-source row carries the name and value the tips and toast give it.
        assertTrue(screenText(activity).toString(), listOf("\u63a8\u8350\u9875\u6570\u636e\u6e90", "\u7f51\u9875\u7aef").all { it in screenText(activity) })
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue("> \u7f51\u7edc" in screenText(activity))
        assertTrue("User-Agent" in screenText(activity))
        assertTrue(screenText(activity).toString(), "\u4ec5\u5141\u8bb8\u4f7f\u7528 IPv4" in screenText(activity))
        // Right to that row, and OK opens its edit dialog (a window of its own); back closes it.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        val dialogText = ArrayList<String>().also { collect(dialog.window!!.decorView, it, false) }
        assertTrue("\u7f16\u8f91 User-Agent" in dialogText)
        // Its field carries the hint: 留空会自动回退到默认浏览器标识。
        assertTrue(dialogText.toString(), "\u7559\u7a7a\u4f1a\u81ea\u52a8\u56de\u9000\u5230\u9ed8\u8ba4\u6d4f\u89c8\u5668\u6807\u8bc6\u3002" in dialogText)
        dialog.onBackPressed()
        settle(activity)
        assertFalse(dialog.isShowing)
        press(activity, KeyEvent.KEYCODE_BACK)
        press(activity, KeyEvent.KEYCODE_BACK)
        assertEquals("home", activity.navController.currentDestination?.route)
    }

    @Test
    fun okOnTheProfileTabsTipsButtonShowsTheTips() {
        val activity = start()
        // 我的, down to 设置 and left past 切换账号 to 操作说明: OK shows the tips, their first title focused.
        repeat(6) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(2) { press(activity, KeyEvent.KEYCODE_DPAD_LEFT) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "> \u5e38\u89c1\u95ee\u9898\u4e0e\u5efa\u8bae" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> \u5e38\u89c1\u95ee\u9898\u4e0e\u5efa\u8bae" in screenText(activity))
    }

    @Test
    fun okOnTheTodayWatchPluginsCardInThePluginCentreTurnsItOnAndItsTabShowsCards() {
        val activity = start()
        // 我的, down past 设置 and the menu to 插件中心; OK shows the centre, right enters its cards.
        repeat(6) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        repeat(7) { press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        // The plugins register concurrently, so their order varies: down until Today Watch's card.
        repeat(6) { if ("> Today Watch" !in screenText(activity)) press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        val card = screenText(activity).indexOf("> Today Watch")
        assertEquals(screenText(activity).toString(), "> \u5df2\u5173\u95ed", screenText(activity)[card + 1])
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(screenText(activity).toString(), "> \u5df2\u542f\u7528", screenText(activity)[card + 1])
        // Back to the menu, back to the tab bar, and left past 搜索 to 今日必看: its cards come.
        repeat(2) { press(activity, KeyEvent.KEYCODE_BACK) }
        repeat(2) { press(activity, KeyEvent.KEYCODE_DPAD_LEFT) }
        settle(activity) { "A long valley loop" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> \u4eca\u65e5\u5fc5\u770b" in screenText(activity) && "A long valley loop" in screenText(activity))
    }

    @Test
    fun settingsSystemRowsTakeTheFocusAndClearCacheKeepsIt() {
        val activity = start()
        repeat(6) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        for (key in listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)) press(activity, key)
        settle(activity) { "> \u2190" in screenText(activity) }
        // Down to the 系统 tab and right to its first row: down reaches the read-only 黑名单数量 row
        // (tv-material keeps a disabled surface focusable), and 清除缓存 keeps the focus while it clears.
        repeat(6) { press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(screenText(activity).toString(), "> \u9ed1\u540d\u5355\u6570\u91cf" in screenText(activity))
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screenText(activity).toString(), "> \u6e05\u9664\u7f13\u5b58" in screenText(activity))
    }

    @Test
    fun theStartUpTasksRunOncePerProcessForARestoredActivityToo() {
        // An activity restored from its saved state in a new process (the old one was killed in the
        // background) still runs the AFTER_FIRST_INTERACTIVE tasks: player_settings_cache_init reads
        // the saved default speed back, and plugin_manager_init registers the six plugins.
        RuntimeEnvironment.getApplication().getSharedPreferences("playback_speed_cache", 0).edit().putFloat("default_speed", 1.5f).commit()
        PlayerSettings.defaultSpeed = 1.0f
        val pluginsBefore = PluginManager.pluginsState.value.size
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val restored = Robolectric.buildActivity(MainActivity::class.java).setup(Bundle()).get()
        settle(restored) { PlayerSettings.defaultSpeed == 1.5f && PluginManager.pluginsState.value.size == pluginsBefore + 6 }
        assertEquals(1.5f, PlayerSettings.defaultSpeed)
        assertEquals(pluginsBefore + 6, PluginManager.pluginsState.value.size)
        // Back closes the activity and the process stays; the launcher opens a new one, which
        // registers no plugin twice.
        restored.finish()
        val again = start()
        Thread.sleep(1500L)
        settle(again)
        assertEquals(pluginsBefore + 6, PluginManager.pluginsState.value.size)
    }

    internal fun press(activity: MainActivity, code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        settle(activity)
    }

    internal fun start(): MainActivity {
        ApiClient.reset()
        // A TV has no touch screen, so its windows open out of touch mode and D-pad focus is shown
        // from the start. Robolectric's window session opens them in touch mode under native
        // graphics, where nothing on the home screen would take focus; this sets it as a TV has it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(activity) { "A long valley loop" in screenText(activity) }
        return activity
    }

    internal fun settle(activity: MainActivity? = null, until: () -> Boolean = { true }) {
        // Frames, fades and the stand-in's answers run on the main looper's clock; the answers come
        // on other threads, so a wanted screen is waited for (up to 30 s). Without native graphics
        // no draw pass comes, so the compose root is measured and laid out each step.
        resumeComposeDispatch()
        for (step in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The first 4 s of looper time pass at once; after that each step also waits 100 ms of
            // real time for the answers.
            Thread.sleep(if (step < 40) 5L else 100L)
            activity?.let { composeRoot(it.window.decorView)?.measureAndLayoutForTest() }
            if (step >= 40 && (activity == null || until())) return
        }
    }

    /**
     * Compose text from the semantics tree and the text of views (the RecyclerView cards); text
     * inside the focused element is marked "> ".
     */
    internal fun screenText(activity: MainActivity): List<String> {
        val out = ArrayList<String>()
        collect(activity.window.decorView, out, false)
        return out
    }

    private fun collect(view: View, out: MutableList<String>, inFocus: Boolean) {
        if (view.visibility != View.VISIBLE) return
        val focused = inFocus || (view.isFocused && view !is ViewRootForTest)
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out, false)
        if (view is TextView && view.text.isNotEmpty()) out.add((if (focused) "> " else "") + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out, focused)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>, inFocus: Boolean) {
        // A node laid out but not placed is not on screen, as an invisible view is not.
        if (!node.layoutInfo.isPlaced) return
        val focused = inFocus || node.config.getOrNull(SemanticsProperties.Focused) == true
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add((if (focused) "> " else "") + it.text) }
        node.children.forEach { collect(it, out, focused) }
    }
}
