package playback

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.animation2.AnimationController
import app.audio.NormalizationLevel
import app.audio.NormalizerSettings
import app.home.feed2.idleUntil
import app.network.ApiClient
import app.settings.SettingsApplyAction
import app.startup3.AppStartupTask
import app.startup3.StartupThread
import com.dalnedex.app.app.BbtvApplication
import com.dalnedex.app.app.StartupTaskAction
import com.dalnedex.app.core.store.PlayerSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import startup.StartupStage

@RunWith(RobolectricTestRunner::class)
class PlayerSettingsStartTest {
    private val app: BbtvApplication = ApplicationProvider.getApplicationContext()

    private fun startPlayerSettings() =
        StartupTaskAction(AppStartupTask("player_settings_cache_init", StartupStage.AFTER_FIRST_INTERACTIVE, StartupThread.IO), app)()

    @Test
    fun aNewPlayerStartsAtTheLastSpeedWhileRememberLastSpeedIsOnElseAtTheDefault() {
        ApiClient.appContext = app
        runBlocking {
            AnimationController.setPlaybackRate(app, 1.5f)
            AnimationController.setEnabled(app, true)
        }
        PlayerViewModel().setPlaybackSpeed(1.25f)
        val cache = app.getSharedPreferences("playback_speed_cache", Context.MODE_PRIVATE)
        idleUntil { cache.getFloat("last_speed", 0f) == 1.25f }
        // The next player takes it at once, and again after the start-up reads it back.
        assertEquals(1.25f, PlayerViewModel().player.playbackParameters.speed)
        startPlayerSettings()
        assertEquals(1.25f, PlayerViewModel().player.playbackParameters.speed)

        runBlocking { AnimationController.setEnabled(app, false) }
        startPlayerSettings()
        assertEquals(1.5f, PlayerViewModel().player.playbackParameters.speed)
    }

    @Test
    fun aDefaultSpeedChosenInSettingsStartsTheNextPlayerWithoutARestart() {
        ApiClient.appContext = app
        // The 默认倍速 row (action 13) from 1.0 saves 1.25, and the next player starts at it.
        runBlocking { SettingsApplyAction(13, app, mutableStateOf(1.0f)).run() }
        assertEquals(1.25f, PlayerViewModel().player.playbackParameters.speed)
    }

    @Test
    fun aNewPlayerPlaysAtTheCalibratedVolume() {
        ApiClient.appContext = app
        runBlocking { AnimationController.setCustomSpeed(app, 0.5f) }
        runBlocking { AnimationController.setAudioBalance(app, NormalizationLevel.Medium) }
        startPlayerSettings()
        assertEquals(0.5f, PlayerViewModel().player.volume)
        // The saved 音量均衡 level is read back at start, and new players normalise at it.
        assertEquals(NormalizationLevel.Medium, PlayerSettings.logLevel)
        assertEquals(NormalizationLevel.Medium, NormalizerSettings.mode)
    }
}
