package com.dalnedex.app.app

import android.view.KeyEvent
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.SettingsDataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import playback.PlayerViewModel
import stubs.api.ApiStandIn

/**
 * The start logged in, in a JVM of its own (the app-start execution forks one a class), so the
 * session it makes stays out of [AppStartTest]'s logged-out runs. It presses keys through
 * [AppStartTest]'s helpers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class AppStartLoggedInTest {
    companion object {
        private lateinit var server: ApiStandIn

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
        // The settings DataStore is one per process: the next case starts with these rows at their defaults.
        runBlocking {
            SettingsDataStore.get(RuntimeEnvironment.getApplication()).edit {
                for (key in listOf(AppPreferenceStore.KEY_WATCH_LATER_IN_TOP_TABS, AppPreferenceStore.KEY_VIDEO_DETAIL_COMMENTS, AppPreferenceStore.KEY_UPDATE_CONTENT_ON_TAB_FOCUS)) it.remove(key)
            }
        }
    }

    /** Starts on home and logs in on 我的 by its QR code, which the stand-in confirms after a few polls. */
    private fun AppStartTest.startLoggedIn(): MainActivity {
        val activity = start()
        repeat(6) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "stand-in viewer" in screenText(activity) }
        return activity
    }

    /** From 我的 (or its 设置): 设置, 界面, down [rows] to the row [label] and OK turns it on (or off, [to] 关). */
    private fun AppStartTest.turnOnInterfaceSetting(activity: MainActivity, rows: Int, label: String, to: String = "\u5f00") {
        if ("> \u8bbe\u7f6e" !in screenText(activity)) press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "> \u2190" in screenText(activity) }
        repeat(3) { press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        repeat(rows) { press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "> $label" in screenText(activity) && "> $to" in screenText(activity) }
    }

    /** 动态: down to the follow column's live row, right to the feed's first card, Comet season. */
    private fun AppStartTest.openFollowingFeedsFirstCard(activity: MainActivity) {
        repeat(3) { press(activity, KeyEvent.KEYCODE_DPAD_LEFT) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "Comet season" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
    }

    @Test
    fun backFromAVideoOfTheFollowingTabFocusesItsCardAndUpFromItReachesTheTabBar() = with(AppStartTest()) {
        val activity = startLoggedIn()
        openFollowingFeedsFirstCard(activity)
        settle(activity) { "> Comet season" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "> \u64ad\u653e" in screenText(activity) }
        // OK held on 点赞 (right of 播放) fills its ring and likes, coins and favours at once: 一键三连成功.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        settle(activity) { "\u4e00\u952e\u4e09\u8fde\u6210\u529f" in screenText(activity) }
        // Letting go after the hold likes no second time: 已点赞 stays.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        settle(activity)
        assertTrue(screenText(activity).toString(), listOf("\u4e00\u952e\u4e09\u8fde\u6210\u529f", "> \u5df2\u70b9\u8d5e").all { it in screenText(activity) })
        // Back keeps the tab's content, so the card takes the focus again; up goes to the tab bar.
        press(activity, KeyEvent.KEYCODE_BACK)
        settle(activity) { "> Comet season" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> Comet season" in screenText(activity))
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(screenText(activity).toString(), "> \u52a8\u6001" in screenText(activity))
    }

    @Test
    fun downOnTheFollowingFeedsLastRowKeepsTheFocusOnItsCard() = with(AppStartTest()) {
        val activity = startLoggedIn()
        // 动态's Comet season, down two rows to the last one, Sharpening a chisel's; down from it
        // leaves the focus there, not on the column beside.
        openFollowingFeedsFirstCard(activity)
        repeat(2) { press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        settle(activity) { "> Sharpening a chisel" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(screenText(activity).toString(), "> Sharpening a chisel" in screenText(activity))
    }

    @Test
    fun theLastVideoTakenOffTheWatchLaterTabLeavesTheFocusOnThatTab() = with(AppStartTest()) {
        val activity = startLoggedIn()
        // 设置, 界面, 顶部显示稍后再看 on; back twice returns to 我的, and the tab bar ends with 稍后再看.
        turnOnInterfaceSetting(activity, 3, "\u9876\u90e8\u663e\u793a\u7a0d\u540e\u518d\u770b")
        repeat(2) { press(activity, KeyEvent.KEYCODE_BACK) }
        // 稍后再看 from the first 推荐 card's menu; the 稍后再看 tab lists it.
        repeat(6) { press(activity, KeyEvent.KEYCODE_DPAD_LEFT) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        settle(activity) { "> A long valley loop" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_MENU)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        repeat(7) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        settle(activity) { "A long valley loop" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        settle(activity) { "> A long valley loop" in screenText(activity) }
        // Menu (the card's long press) takes it off the list, the last one; the focus goes up to
        // the tab, not out of the window.
        press(activity, KeyEvent.KEYCODE_MENU)
        settle(activity) { "\u7a0d\u540e\u518d\u770b\u662f\u7a7a\u7684" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> \u7a0d\u540e\u518d\u770b" in screenText(activity))
    }

    @Test
    fun aVideoOpenedAgainAfterItsCommentRepliesFocusesPlay() = with(AppStartTest()) {
        val activity = startLoggedIn()
        // 设置, 界面, 详情页评论 on; back three times reaches the 推荐 tab.
        turnOnInterfaceSetting(activity, 1, "\u8be6\u60c5\u9875\u8bc4\u8bba")
        repeat(3) { press(activity, KeyEvent.KEYCODE_BACK) }
        // Moon phases in two minutes, the third card of the fifth row, has comments.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        settle(activity) { "> A long valley loop" in screenText(activity) }
        repeat(4) { press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        repeat(2) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        settle(activity) { "> Moon phases in two minutes" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "> \u64ad\u653e" in screenText(activity) && "\u5171 19 \u6761\u8bc4\u8bba" in screenText(activity) }
        // Down past the related videos (and the sort tabs) to the first hot comment, from which up
        // goes back to the sort tab 热门, not to a related video; its reply OK opens; back gives that
        // comment the focus again.
        repeat(4) { if ("> \u56de\u590d 1" !in screenText(activity)) press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(screenText(activity).toString(), "> \u70ed\u95e8" in screenText(activity))
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        settle(activity) { "> \u56de\u590d 1" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "> \u8fd4\u56de" in screenText(activity) }
        // The thread asks for the video's aid and that comment's rpid: its one reply shows.
        settle(activity) { "First time here, subscribed." in screenText(activity) }
        assertTrue(screenText(activity).toString(), "First time here, subscribed." in screenText(activity))
        press(activity, KeyEvent.KEYCODE_BACK)
        settle(activity) { "> \u56de\u590d 1" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> \u56de\u590d 1" in screenText(activity))
        // Back on home and OK on the card again: the new page focuses 播放, not the comment of the
        // earlier visit.
        press(activity, KeyEvent.KEYCODE_BACK)
        settle(activity) { "> Moon phases in two minutes" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "> \u64ad\u653e" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> \u64ad\u653e" in screenText(activity))
    }

    @Test
    fun okOnTheOtherSavedAccountMakesItTheActiveOne() = with(AppStartTest()) {
        val activity = startLoggedIn()
        // 退出登录 in 我的's menu; the QR login that follows is Lumen Workshop's, so two accounts are saved.
        server.loginMid = 20001L
        try {
            repeat(9) { if ("> \u9000\u51fa\u767b\u5f55" !in screenText(activity)) press(activity, KeyEvent.KEYCODE_DPAD_DOWN) }
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            settle(activity) { "Lumen Workshop" in screenText(activity) }
        } finally {
            server.loginMid = 10001L
        }
        // Up to 设置, left to 切换账号 and OK: Lumen Workshop's row first, marked; down and OK on the other row.
        repeat(9) { if ("> \u8bbe\u7f6e" !in screenText(activity)) press(activity, if ("> \u6211\u7684" in screenText(activity)) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP) }
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "> \u2713 Lumen Workshop" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { listOf("stand-in viewer", "> \u2713 stand-in viewer").all { it in screenText(activity) } }
        assertTrue(screenText(activity).toString(), listOf("stand-in viewer", "> \u2713 stand-in viewer", "Lumen Workshop").all { it in screenText(activity) })
    }

    @Test
    fun downOnRecommendAfterAVisitToSettingsFromProfileFocusesTheFirstCard() = with(AppStartTest()) {
        val activity = startLoggedIn()
        // Play the first 推荐 card a little, so 我的 shows it in its history.
        repeat(6) { press(activity, KeyEvent.KEYCODE_DPAD_LEFT) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        settle(activity) { "> A long valley loop" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "> \u64ad\u653e" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { activity.navController.currentDestination?.route?.startsWith("video_player") == true }
        // Its first heartbeat (after 3 s) puts it in the history.
        val player = ViewModelProvider(activity.navController.currentBackStackEntry!!)[PlayerViewModel::class.java]
        settle(activity) { player.playingTracker.heartbeat.lastReportedSnapshot != null }
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        repeat(3) { press(activity, KeyEvent.KEYCODE_BACK) }
        settle(activity) { "> A long valley loop" in screenText(activity) }
        // 我的: from the history card up to 设置, which opens settings; back twice returns to 我的.
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        repeat(6) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { "A long valley loop" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        // The history card opens the player; back gives the card the focus again.
        settle(activity) { "> A long valley loop" in screenText(activity) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity) { activity.navController.currentDestination?.route?.startsWith("video_player") == true }
        press(activity, KeyEvent.KEYCODE_BACK)
        settle(activity) { "> A long valley loop" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> A long valley loop" in screenText(activity))
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        settle(activity) { "> \u8bbe\u7f6e" in screenText(activity) }
        // 设置, 界面, 切换标签时刷新 off; back twice returns to 我的.
        turnOnInterfaceSetting(activity, 2, "\u5207\u6362\u6807\u7b7e\u65f6\u5237\u65b0", "\u5173")
        repeat(2) { press(activity, KeyEvent.KEYCODE_BACK) }
        // Left to 推荐 moves the focus alone: 我的's page, with its 设置, stays until OK.
        repeat(6) { press(activity, KeyEvent.KEYCODE_DPAD_LEFT) }
        assertTrue(screenText(activity).toString(), listOf("> \u63a8\u8350", "\u8bbe\u7f6e").all { it in screenText(activity) })
        // Back on 推荐, down reaches its first card, not the hidden 我的 tab's 设置.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        settle(activity) { "> A long valley loop" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "> A long valley loop" in screenText(activity))
    }
}
