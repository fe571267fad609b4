/*
 * Runs the work of one start-up task, picked by the task's id, using the application (secondary)
 * for its context, its shared preferences and its appScope. Each branch fills in shared
 * singletons. These are the account, repository and network contexts, the wbi keys restored from
 * preferences, the account warmup claim, the process lifecycle observer, the crash context and
 * default uncaught-exception handler, the player settings, and the plugin managers with their
 * plugins. An id with no branch does nothing. Several branches check an initialized, installed or
 * registered flag, so a repeat run skips that setup; the plugin registrations and launches sit
 * outside those checks.
 */
package com.dalnedex.app.app

import android.content.Context
import android.app.Application
import android.os.Build
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.diagnostics.DiagnosticLog
import app.audio.LevelParser
import app.audio.NormalizationLevel
import app.audio.NormalizerSettings
import app.network2.TodayWatchPlugin
import app.network2.initPlugins
import app.network2.loadBlockedUps
import app.network.ApiClient
import app.startup3.AppStartupTask
import com.dalnedex.app.core.plugin.json.JsonRulePlugin
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.DelayedCheckTask
import com.dalnedex.app.core.store.PlaybackRateUtils
import com.dalnedex.app.core.store.PlayerSettings
import com.dalnedex.app.core.store.VolumeCalibration
import com.dalnedex.app.data.repository.VideoRepository
import diagnostics.CrashHandler
import java.io.File
import java.util.Locale
import jsonplugin.JsonPluginEntry
import jsonplugin.JsonPluginManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lifecycle.BackgroundManager
import network.WbiKeyStore
import plugin.PluginManager
import plugins.ContentFilterPlugin
import plugins.CorePlugin
import plugins.DanmakuPlugin
import plugins.SponsorBlockPlugin
import plugins.UiTweaksPlugin

/**
 * The body BbtvApplication runs for one start-up task (kind 20 of the TaskDispatcher lambda group). The tasks whose
 * areas are not in the build yet (home_feed_preload and background_warmup) still wait in TaskDispatcher kind 20.
 */
internal class StartupTaskAction(
    val primary: AppStartupTask,
    val secondary: BbtvApplication,
) : () -> Unit {

    /**
     * Ids are matched as exact strings, and any id not listed falls to the else branch and is
     * ignored.
     */
    override fun invoke() {
        val q = primary
        val r1 = secondary
        when (q.id) {
            "token_manager_init" -> {
                // The application context is stored rather than an activity, so the reference
                // stays valid for the whole process.
                AccountStore.appContext = r1.applicationContext
            }
            "video_repository_init" -> {
                VideoRepository.appContext = r1.applicationContext
            }
            "network_module_init" -> {
                ApiClient.appContext = r1.applicationContext
                // Saved wbi keys are restored only when both keys are present and the stored
                // timestamp is positive; otherwise WbiKeyStore is left as it was.
                val prefs = r1.getSharedPreferences("wbi_keys_sp", Context.MODE_PRIVATE)
                val imgKey = prefs.getString("wbi_img_key", null)
                val subKey = prefs.getString("wbi_sub_key", null)
                val timestamp = prefs.getLong("wbi_timestamp", 0L)
                if (imgKey != null && subKey != null && timestamp > 0L) {
                    // Keys and timestamp are set before isValid runs, so the check judges exactly
                    // what was loaded. When it fails, both fields are cleared again.
                    WbiKeyStore.keys = Pair(imgKey, subKey)
                    WbiKeyStore.timestamp = timestamp
                    if (!WbiKeyStore.isValid()) {
                        WbiKeyStore.keys = null
                        WbiKeyStore.timestamp = 0L
                    }
                }
            }
            "token_manager_warmup" -> {
                // A null claim means nothing is done. A claim with shouldRun set is applied at
                // once; any other claim is handed to DelayedCheckTask with the value 2.
                val claim = AccountStore.loadClaim(r1)
                if (claim != null) {
                    if (claim.shouldRun) {
                        AccountStore.applyWarmupClaim(claim)
                    } else {
                        // runBlocking holds the thread running this task until the check returns,
                        // so anything queued after it on that thread waits.
                        runBlocking {
                            DelayedCheckTask(claim, 2).run()
                        }
                    }
                }
            }
            "background_manager_init" -> {
                // The flag is set before addObserver, so a second run of this task cannot add
                // BackgroundManager to the process lifecycle twice.
                if (!BackgroundManager.observerRegistered) {
                    BackgroundManager.observerRegistered = true
                    ProcessLifecycleOwner.get().lifecycle.addObserver(BackgroundManager)
                }
            }
            "crash_reporter_init" -> {
                // An exception while writing the context keys is logged and swallowed, so the
                // handler install below still takes place.
                try {
                    DiagnosticLog.setStringKey("app_version", "1.16")
                    DiagnosticLog.setLongKey("version_code", 18L)
                    DiagnosticLog.setStringKey("build_type", "release")
                    DiagnosticLog.setStringKey("device_model", Build.MODEL ?: "unknown")
                    DiagnosticLog.setStringKey("device_brand", Build.BRAND ?: "unknown")
                    DiagnosticLog.setLongKey("android_version", Build.VERSION.SDK_INT.toLong())
                    DiagnosticLog.setStringKey("locale", Locale.getDefault().toLanguageTag())
                    // Application.getProcessName exists only from API 28; on older devices the
                    // package name is recorded instead.
                    DiagnosticLog.setStringKey(
                        "process_name",
                        if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else r1.packageName,
                    )
                    // This records the value of inBackground at this moment; nothing here updates
                    // the key afterwards.
                    DiagnosticLog.setBooleanKey("app_in_foreground", !BackgroundManager.inBackground)
                } catch (e: Exception) {
                    Log.e("CrashReporter", "Failed to init crash context", e)
                }
                // Installs only once. The current default handler is saved in previousHandler
                // before CrashHandler replaces it, and swapping the two lines would save
                // CrashHandler itself.
                if (!DiagnosticLog.installed) {
                    DiagnosticLog.installed = true
                    DiagnosticLog.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                    Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
                }
                Unit
            }
            "player_settings_cache_init" -> {
                // Each speed is clamped as it is read, and a missing key reads as 1.0. With
                // remember_last_speed on, defaultSpeed takes last_speed instead of default_speed.
                val prefs = r1.getSharedPreferences("playback_speed_cache", Context.MODE_PRIVATE)
                val defaultSpeed = PlaybackRateUtils.clampPlaybackRate(prefs.getFloat("default_speed", 1.0f))
                val rememberLast = prefs.getBoolean("remember_last_speed", false)
                val lastSpeed = PlaybackRateUtils.clampPlaybackRate(prefs.getFloat("last_speed", 1.0f))
                PlayerSettings.defaultSpeed =
                    if (rememberLast) PlaybackRateUtils.clampPlaybackRate(lastSpeed) else PlaybackRateUtils.clampPlaybackRate(defaultSpeed)
                // customSpeed takes volume_calibration_scale after VolumeCalibration.normalize,
                // reading 1.0 when the key is unset.
                PlayerSettings.customSpeed =
                    VolumeCalibration.normalize(
                        r1.getSharedPreferences("playback_speed_cache", Context.MODE_PRIVATE).getFloat("volume_calibration_scale", 1.0f),
                    )
                val balancePrefs = r1.getSharedPreferences("playback_speed_cache", Context.MODE_PRIVATE)
                // A missing or null audio_balance_level becomes "off" before LevelParser.parse, so
                // the parser never gets null.
                val balanceKey = balancePrefs.getString("audio_balance_level", "off") ?: "off"
                PlayerSettings.logLevel = LevelParser.parse(balanceKey)
                // loggingEnabled takes the stored audio_passthrough flag and is false when the key
                // is unset.
                PlayerSettings.loggingEnabled =
                    r1.getSharedPreferences("playback_speed_cache", Context.MODE_PRIVATE).getBoolean("audio_passthrough", false)
                // Because customSpeedEnabled is set true here, initialLevel takes logLevel, and
                // NormalizerSettings.mode starts at the parsed audio_balance_level.
                PlayerSettings.customSpeedEnabled = true
                val initialLevel =
                    if (PlayerSettings.customSpeedEnabled) PlayerSettings.logLevel else NormalizationLevel.Off
                NormalizerSettings.mode = initialLevel
            }
            "plugin_manager_init" -> {
                // The flag is set inside the guard, so a repeat run skips the context setup; for
                // JsonPluginManager it also skips the folder scan and the stats load.
                if (!PluginManager.initialized) {
                    PluginManager.appContext = r1.applicationContext
                    PluginManager.initialized = true
                }
                if (!JsonPluginManager.initialized) {
                    JsonPluginManager.appContext = r1.applicationContext
                    JsonPluginManager.initialized = true
                    // Plugin files live in json_plugins under the app's files directory. The
                    // folder is created when absent, and the scan runs only if it exists
                    // afterwards.
                    val pluginDir = File(JsonPluginManager.appContext.filesDir, "json_plugins")
                    if (!pluginDir.exists()) {
                        pluginDir.mkdirs()
                    }
                    if (pluginDir.exists()) {
                        val prefs = JsonPluginManager.appContext.getSharedPreferences("json_plugins", Context.MODE_PRIVATE)
                        // listFiles returns null when the folder cannot be read, and that case
                        // gives an empty plugin list.
                        val files = pluginDir.listFiles()
                        val list: List<JsonPluginEntry> =
                            if (files != null) {
                                // Files are taken in name order. Files without a json extension
                                // are dropped. Each JSON file is decoded as JsonRulePlugin and
                                // checked by validate, and a valid plugin is enabled unless
                                // enabled_<id> was stored as false.
                                files.sortedBy { it.name }.mapNotNull { file ->
                                    try {
                                        if (file.extension != "json") {
                                            null
                                        } else {
                                            val content = file.reader().use { it.readText() }
                                            val plugin =
                                                JsonPluginManager.json.decodeFromString(JsonRulePlugin.serializer(), content)
                                            val error = JsonPluginManager.validate(plugin)
                                            if (error == null) {
                                                val enabled = prefs.getBoolean("enabled_" + plugin.id, true)
                                                JsonPluginEntry(plugin, enabled, null)
                                            } else {
                                                // A plugin that fails validate is logged with its
                                                // file name and the error, then dropped; the other
                                                // files still load.
                                                val message =
                                                    " \u63d2\u4ef6\u6587\u4ef6\u65e0\u6548\uff0c\u5df2\u5ffd\u7565: " +
                                                        file.name + " (" + error + ")"
                                                Log.w("JsonPluginManager", message)
                                                // The warning is written to the log file only when
                                                // DiagnosticLog allows level W.
                                                if (DiagnosticLog.isEnabled("W")) {
                                                    DiagnosticLog.log("W", "JsonPluginManager", message)
                                                }
                                                null
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // Any read or decode exception drops only that file, with
                                        // a warning, instead of ending the whole scan.
                                        val message = " \u52a0\u8f7d\u63d2\u4ef6\u5931\u8d25: " + file.name
                                        Log.w("JsonPluginManager", message)
                                        if (DiagnosticLog.isEnabled("W")) {
                                            DiagnosticLog.log("W", "JsonPluginManager", message)
                                        }
                                        null
                                    }
                                }
                            } else {
                                emptyList()
                            }
                        // The list is published in one assignment, replacing whatever plugins
                        // value was there before.
                        JsonPluginManager.plugins.value = list
                    }
                    val statsPrefs = JsonPluginManager.appContext.getSharedPreferences("json_plugin_stats", Context.MODE_PRIVATE)
                    val stats = LinkedHashMap<String, Int>()
                    // Only Int values are copied into the stats, and others are skipped.
                    // LinkedHashMap keeps the order in which preferences returned the entries.
                    for ((key, value) in statsPrefs.all) {
                        if (value is Int) {
                            stats[key] = value
                        }
                    }
                    JsonPluginManager.filterStats.value = stats
                }
                // These registrations run on every call of this task, outside the initialized
                // guards. The launch that follows them reads back each plugin's saved config.
                val sponsorBlock = SponsorBlockPlugin()
                // The plugins are kept in locals so that the launch below loads the very instances
                // that were just registered.
                val contentFilter = ContentFilterPlugin()
                val todayWatch = TodayWatchPlugin()
                val danmaku = DanmakuPlugin()
                PluginManager.registerPlugin(sponsorBlock)
                PluginManager.registerPlugin(CorePlugin())
                PluginManager.registerPlugin(contentFilter)
                PluginManager.registerPlugin(todayWatch)
                PluginManager.registerPlugin(danmaku)
                PluginManager.registerPlugin(UiTweaksPlugin())
                // The loads run on appScope after this call returns, one after another inside a
                // single coroutine, so the task ends before any plugin config has been read.
                r1.appScope.launch {
                    sponsorBlock.load()
                    contentFilter.initPlugins()
                    todayWatch.reload()
                    danmaku.load()
                }
                // The ad filter follows the blocked-uploader list for as long as the app runs.
                r1.appScope.launch {
                    // Runs in its own coroutine, so a loadBlockedUps that keeps running does not
                    // hold up the loads above.
                    contentFilter.loadBlockedUps()
                }
            }
            else -> Unit
        }
    }
}
