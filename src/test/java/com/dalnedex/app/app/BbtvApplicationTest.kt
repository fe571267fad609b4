/*
 * Robolectric tests that check the startup work of BbtvApplication, run on the application
 * Robolectric builds from the manifest. The singletons AccountStore, WbiKeyStore, DiagnosticLog
 * and the JVM-wide default exception handler stay alive between tests, so each test resets what it
 * needs first and puts shared state back in finally. The two task tests take
 * AFTER_FIRST_INTERACTIVE tasks from app.startupRunner, run only one of them by id through
 * runStartupTask, and then poll, because the task may finish on another thread.
 */
package com.dalnedex.app.app

import androidx.test.core.app.ApplicationProvider
import app.diagnostics.DiagnosticLog
import app.startup3.AppStartupTask
import app.network.ApiClient
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.StoredAccountSession
import kotlinx.coroutines.runBlocking
import com.dalnedex.app.data.repository.CacheRepository
import com.dalnedex.app.data.repository.DanmakuSegmentCacheKey
import com.dalnedex.app.data.repository.VideoRepository
import lifecycle.BackgroundManager
import network.WbiKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import startup.StartupStage
import java.io.File
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class BbtvApplicationTest {
    @Test
    fun onCreateRunsTheTasksBeforeFirstInteractive() {
        // The application named in the manifest, started by Robolectric.
        val app: BbtvApplication = ApplicationProvider.getApplicationContext()
        // assertSame checks that each store holds the application context object itself, not just
        // an equal context.
        assertSame(app.applicationContext, AccountStore.appContext)
        assertSame(app.applicationContext, ApiClient.appContext)
        assertSame(app.applicationContext, VideoRepository.appContext)
        assertTrue(BackgroundManager.observerRegistered)
        // The low-memory test uses !! on this cache, so a null memoryCache would fail here first.
        assertNotNull(app.newImageLoader().memoryCache)

        // Keys saved by an earlier run are restored by network_module_init when the process starts again.
        val savedAt = System.currentTimeMillis() - 60_000L
        // commit writes the values synchronously, so they are in place before onCreate runs again.
        app.getSharedPreferences("wbi_keys_sp", 0).edit()
            .putString("wbi_img_key", "img-key")
            .putString("wbi_sub_key", "sub-key")
            .putLong("wbi_timestamp", savedAt)
            .commit()
        // onCreate runs a second time on the same application, so its startup tasks read the
        // preferences written above.
        app.onCreate()
        // The keys come back as a Pair of (img, sub), and the timestamp must be the saved one
        // rather than the time of the restore.
        assertEquals("img-key" to "sub-key", WbiKeyStore.keys)
        assertEquals(savedAt, WbiKeyStore.timestamp)
    }

    @Test
    fun lowMemoryClearsTheDanmakuSegmentsTheRepositoryKeeps() {
        val app: BbtvApplication = ApplicationProvider.getApplicationContext()
        // The player's danmaku segments (getDanmakuSegment) are kept in CacheRepository.segmentCache.
        val cache = CacheRepository.segmentCache
        // The entry is written under cache.lock, the same monitor the final check takes.
        synchronized(cache.lock) { cache.entries[DanmakuSegmentCacheKey(5001L, 1)] = ByteArray(4096) }
        // The image loader's memory cache goes as well.
        val images = app.newImageLoader().memoryCache!!
        images[coil.memory.MemoryCache.Key("cover")] = coil.memory.MemoryCache.Value(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888))
        // The segment cache is checked only after both callbacks, so the test shows that at least
        // one of them clears it.
        app.onLowMemory()
        assertEquals(0, images.size)
        // So does a trim from RUNNING_LOW up.
        images[coil.memory.MemoryCache.Key("cover")] = coil.memory.MemoryCache.Value(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888))
        app.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
        assertEquals(0, images.size)
        assertTrue(synchronized(cache.lock) { cache.entries.isEmpty() })
    }

    @Test
    fun crashReporterInitWritesTheCrashSnapshotAndHandsTheCrashOn() {
        val app: BbtvApplication = ApplicationProvider.getApplicationContext()
        val handedOn = AtomicReference<Throwable>()
        // The original handler is kept so finally can restore it, and later tests in the JVM do
        // not inherit the test handler.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        val previous = Thread.UncaughtExceptionHandler { _, e -> handedOn.set(e) }
        Thread.setDefaultUncaughtExceptionHandler(previous)
        // A new process: no handler of the app's installed yet.
        DiagnosticLog.installed = false
        try {
            // crash_reporter_init from the runner's AFTER_FIRST_INTERACTIVE table, run as MainActivity runs it.
            app.startupRunner.runTasks(StartupStage.AFTER_FIRST_INTERACTIVE) { task ->
                if ((task as AppStartupTask).id == "crash_reporter_init") app.runStartupTask(task)
            }
            // The loop polls at most 100 times, 100 ms apart (about 10 s), until the installed
            // handler differs from previous. If the handler never changes, the asserts below fail
            // instead of hanging.
            for (i in 0 until 100) { if (Thread.getDefaultUncaughtExceptionHandler() !== previous) break; Thread.sleep(100L) }
            // A crash on any thread is written to the crash snapshot, then handed to the handler it replaced.
            val crash = IllegalStateException("worker failed")
            // join returns only after the dying thread has run the uncaught handler, so the file
            // is complete when it is read.
            Thread { throw crash }.apply { start(); join() }
            assertTrue(File(app.filesDir, "logs/last_crash_log.txt").readText().contains("worker failed"))
            // assertSame shows that the replaced handler gets the very same Throwable instance.
            assertSame(crash, handedOn.get())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun tokenManagerWarmupReadsTheSavedLoginBack() {
        val app: BbtvApplication = ApplicationProvider.getApplicationContext()
        // applySession saves the login first, so clearing the in-memory fields below leaves only
        // the saved copy.
        runBlocking { AccountStore.applySession(app, StoredAccountSession(mid = 1001L, sessData = "sess-a", buvid3 = "buvid-a", accessToken = "token-a")) }
        // A new process holds nothing in memory until token_manager_warmup reads the saved login back.
        AccountStore.sessData = null
        AccountStore.accessToken = null
        AccountStore.mid = null
        try {
            app.startupRunner.runTasks(StartupStage.AFTER_FIRST_INTERACTIVE) { task ->
                if ((task as AppStartupTask).id == "token_manager_warmup") app.runStartupTask(task)
            }
            // The loop waits on mid alone, up to about 10 s.
            for (i in 0 until 100) { if (AccountStore.mid != null) break; Thread.sleep(100L) }
            assertEquals("sess-a", AccountStore.sessData)
            assertEquals("token-a", AccountStore.accessToken)
            assertEquals(1001L, AccountStore.mid)
        } finally {
            // Credentials are cleared in finally so later tests start logged out, even if an
            // assert fails.
            runBlocking { AccountStore.clearCredentials(app) }
        }
    }
}
