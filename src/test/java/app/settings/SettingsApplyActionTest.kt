package app.settings

import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.test.platform.app.InstrumentationRegistry
import app.flow.BlockRenderer
import app.home.feed2.focusedText
import app.home.feed2.screenText
import app.home.feed2.settle
import app.network.ApiClient
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.AutoNextMode
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsApplyActionTest {
    @Test
    fun aSettingToggledByItsRowIsReadBackWhereItIsUsed() = runBlocking {
        val app = RuntimeEnvironment.getApplication()

        // The privacy-mode row: the heartbeat reporter stops reporting once it is on.
        assertFalse(AppPreferenceStore.isReportingSuppressed(app))
        NetworkHolder(app, mutableStateOf(false), 11).invoke(this)
        assertTrue(AppPreferenceStore.isReportingSuppressed(app))

        // The single-back-to-home row, read by the back handling as a flow.
        assertFalse(AppPreferenceStore.returnHomeOnBackFlow(app).first())
        NetworkHolder(app, mutableStateOf(false), 4).invoke(this)
        assertTrue(AppPreferenceStore.returnHomeOnBackFlow(app).first())

        // Toggling again from the new value turns it back off.
        NetworkHolder(app, mutableStateOf(true), 11).invoke(this)
        assertFalse(AppPreferenceStore.isReportingSuppressed(app))

        // The auto-highest-quality row's click (action 16) turns the setting off from its shown
        // value, and the player's quality choice reads it back.
        assertTrue(AppPreferenceStore.isWifiAutoEnabled(app))
        coroutineScope { SettingsClickAction(this, app, mutableStateOf(true), 16).invoke() }
        assertFalse(AppPreferenceStore.isWifiAutoEnabled(app))

        // The IPv4-only row (action 10): the API client's lookups then keep no IPv6 address.
        ApiClient.appContext = app
        ApiClient.reset()
        assertEquals(1, ApiClient.okHttpClient().dns.lookup("::1").size)
        SettingsApplyAction(10, app, mutableStateOf(false)).run()
        assertTrue(ApiClient.okHttpClient().dns.lookup("::1").isEmpty())
    }

    @Test
    fun theEndActionRowStepsFromNoneToTheNextAction() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The 播放结束后 row's click (action 15) from 停留 (none) saves the next page or video, which
        // the player reads from the sync cache.
        SettingsApplyAction(15, app, mutableStateOf(AutoNextMode.NONE)).run()
        assertEquals("auto_next", app.getSharedPreferences("settings_sync_cache", 0).getString("player_playback_end_action", null))
    }

    @Test
    fun theKeysReachEveryCategoryAndBackLeavesThePage() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        var left = false
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { BlockRenderer.SettingsScreen { left = true } }
        fun press(code: Int, until: () -> Boolean = { true }) {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            settle(activity, until)
        }
        // The page opens on its back button and the playback rows; 播放结束后 names its end action.
        settle(activity) { focusedText(activity) == listOf("\u2190") }
        assertEquals(listOf("\u2190"), focusedText(activity))
        assertTrue(screenText(activity).toString(), "\u505c\u7559\u7b49\u5f85\u624b\u52a8\u64cd\u4f5c" in screenText(activity))
        // Down reaches the category tabs, and down again selects 音频, whose first row right enters.
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(listOf("\u64ad\u653e"), focusedText(activity))
        press(KeyEvent.KEYCODE_DPAD_DOWN) { "\u97f3\u91cf\u6821\u51c6" in screenText(activity) }
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("\u97f3\u91cf\u6821\u51c6", focusedText(activity).firstOrNull())
        // Back from a row returns to its tab; back from the tabs leaves the page.
        press(KeyEvent.KEYCODE_BACK)
        assertEquals(listOf("\u97f3\u9891"), focusedText(activity))
        assertFalse(left)
        press(KeyEvent.KEYCODE_BACK)
        assertTrue(left)
        controller.pause().stop().destroy()
    }
}
