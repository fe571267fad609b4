package app.settings

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.datastore.preferences.core.edit
import app.audio.NormalizationLevel
import app.audio.NormalizerSettings
import app.diagnostics.DiagnosticsUtils
import app.flow.BlockRenderer
import app.home.feed2.ActionLambda
import app.home.feed2.click
import app.home.feed2.screenText
import app.home.feed2.settle
import app.network.ApiClient
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.AutoNextMode
import com.dalnedex.app.core.store.DynamicVisibility
import com.dalnedex.app.core.store.LoginMode
import com.dalnedex.app.core.store.PlayerSettings
import com.dalnedex.app.core.store.SettingsDataStore
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import shared.LaunchedTask
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsApplyActionTest {
    /** The settings DataStore and the start speed are one per process: later classes in this JVM get the defaults back. */
    @After
    fun restore() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        SettingsDataStore.get(app).edit { it.clear() }
        SettingsApplyAction(13, app, mutableStateOf(0.75f)).run()
        SettingsApplyAction(16, app, mutableStateOf(1.1f)).run()
        NormalizerSettings.mode = NormalizationLevel.Off
        PlayerSettings.logLevel = NormalizationLevel.Off
        // The main looper runs what these writes to the rows' Compose state queued (the apply notice of
        // Compose's snapshot manager, started by an earlier Compose test), as the app's looper would.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSettingToggledByItsRowIsReadBackWhereItIsUsed() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The settings DataStore is one per process: an earlier class in this JVM may have changed a row's value.
        SettingsDataStore.get(app).edit { it.clear() }

        // The privacy-mode row: the heartbeat reporter stops reporting once it is on.
        assertFalse(AppPreferenceStore.isReportingSuppressed(app))
        NetworkHolder(app, mutableStateOf(false), 11).invoke(this)
        assertTrue(AppPreferenceStore.isReportingSuppressed(app))

        // The single-back-to-home row, read by the back handling as a flow.
        assertFalse(AppPreferenceStore.returnHomeOnBackFlow(app).first())
        NetworkHolder(app, mutableStateOf(false), 4).invoke(this)
        assertTrue(AppPreferenceStore.returnHomeOnBackFlow(app).first())

        // The IPv4-only row (action 10): the API client's lookups then keep no IPv6 address.
        ApiClient.appContext = app
        ApiClient.reset()
        assertEquals(1, ApiClient.okHttpClient().dns.lookup("::1").size)
        SettingsApplyAction(10, app, mutableStateOf(false)).run()
        assertTrue(ApiClient.okHttpClient().dns.lookup("::1").isEmpty())

        // The 播放结束后 row's click (action 15) from 停留 (none) saves the next page or video, which
        // the player reads from the sync cache.
        SettingsApplyAction(15, app, mutableStateOf(AutoNextMode.NONE)).run()
        assertEquals("auto_next", app.getSharedPreferences("settings_sync_cache", 0).getString("player_playback_end_action", null))

        // The 推荐页数据源 row (action 6) from web saves mobile, as the home feed reads it, and back.
        SettingsApplyAction(6, app, mutableStateOf(LoginMode.WEB)).run()
        assertEquals(LoginMode.MOBILE, LoginMode.fromValue(SettingsDataStore.get(app).data.first()[AppPreferenceStore.KEY_FEED_API_TYPE]))
        SettingsApplyAction(6, app, mutableStateOf(LoginMode.MOBILE)).run()
        assertEquals(LoginMode.WEB, LoginMode.fromValue(SettingsDataStore.get(app).data.first()[AppPreferenceStore.KEY_FEED_API_TYPE]))

        // The 动态页显示 row (action 9) steps through all four modes and round again: all, dynamic, live, none.
        val shown = mutableListOf<String>()
        repeat(4) {
            SettingsApplyAction(9, app, mutableStateOf(DynamicVisibility.fromValue(shown.lastOrNull() ?: "all"))).run()
            shown += app.getSharedPreferences("settings_sync_cache", 0).getString("dynamic_page_display_mode", null)!!
        }
        assertEquals(listOf("dynamic", "live", "none", "all"), shown)

        // The 清除缓存 row: its size (LaunchedTask 25) counts the logs under filesDir and the external
        // cache besides cacheDir, shown as KB below 1 MB; its click (ActionLambda 2) empties all three
        // and bumps the counter that makes the row count its size again.
        DiagnosticsUtils.clearDirectory(app.cacheDir)
        File(app.filesDir, "logs").mkdirs()
        File(app.filesDir, "logs/last_crash_log.txt").writeBytes(ByteArray(1024 * 1024))
        File(app.externalCacheDir, "tmp.bin").writeBytes(ByteArray(512 * 1024))
        val sizeText = mutableStateOf("")
        LaunchedTask(sizeText, app, null, 25).invoke(this)
        assertEquals("1.5 MB", sizeText.value)
        val sizeKey = mutableIntStateOf(0)
        coroutineScope { ActionLambda(this, app, mutableStateOf(false), sizeKey, 2).invoke() }
        assertEquals(1, sizeKey.intValue)
        assertFalse(File(app.filesDir, "logs/last_crash_log.txt").exists())
        assertFalse(File(app.externalCacheDir, "tmp.bin").exists())
        File(app.cacheDir, "small.bin").writeBytes(ByteArray(2048))
        LaunchedTask(sizeText, app, null, 25).invoke(this)
        assertEquals("2.0 KB", sizeText.value)
        // The 默认倍速 row (action 13) from the last rate, 2.0, wraps to the first, 0.5, which the next
        // player starts at; the 应用音量校准 row (action 16) steps down by 0.1 and wraps from 0.0 to 2.0,
        // the next player's volume.
        SettingsApplyAction(13, app, mutableStateOf(2.0f)).run()
        assertEquals(0.5f, PlayerSettings.defaultSpeed)
        SettingsApplyAction(16, app, mutableStateOf(0.0f)).run()
        assertEquals(2.0f, app.getSharedPreferences("playback_speed_cache", 0).getFloat("volume_calibration_scale", 0f))
        assertEquals(2.0f, PlayerSettings.currentSpeed())
        // The 音量均衡 row pressed at Off: the next player's normaliser (NormalizerSettings.mode) runs at Low.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BlockRenderer.SettingsContent(SettingsCategory.AUDIO, Modifier.fillMaxSize(), true, true) }
        settle(activity) { "\u97f3\u91cf\u5747\u8861" in screenText(activity) }
        click(activity, "\u97f3\u91cf\u5747\u8861")
        settle(activity) { NormalizerSettings.mode == NormalizationLevel.Low }
        assertEquals(NormalizationLevel.Low, NormalizerSettings.mode)
        // The 首页刷新数量 row pressed at 40 wraps to 10, the count the home feed asks for.
        AppPreferenceStore.setHomeRefreshCount(app, 40)
        activity.setContent { BlockRenderer.SettingsContent(SettingsCategory.FEED, Modifier.fillMaxSize(), true, true) }
        settle(activity) { "40" in screenText(activity) }
        click(activity, "\u9996\u9875\u5237\u65b0\u6570\u91cf")
        settle(activity) { "10" in screenText(activity) }
        assertEquals(10, SettingsDataStore.get(app).data.first()[AppPreferenceStore.KEY_HOME_REFRESH_COUNT])
    }
}
