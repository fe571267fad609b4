/*
 * Builds the app's Coil image loader and, at process start, records the start time once, sizes the
 * danmaku runtime cache from the device memory class and runs the first-interactive startup tasks.
 * The loader is kept in graph so the memory callbacks can clear its memory cache; graph stays null
 * until Coil asks for a loader, and those clears are skipped until then. Changes to PlayUrlCache
 * and the runtime cache happen under their locks, and runStartupTask times and logs each startup
 * task.
 */
package com.dalnedex.app.app

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.os.SystemClock
import android.util.Log
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import com.dalnedex.app.data.repository.CacheRepository
import com.dalnedex.app.data.repository.DanmakuCacheProfile
import com.dalnedex.app.data.repository.RuntimeCache
import app.diagnostics.DiagnosticsUtils
import app.cache2.CacheFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.network.ApiClient
import perf.AppPerf
import playurl.cache.PlayUrlCache
import app.startup3.AppStartupTask
import startup.StartupStage
import app.startup3.StartupTaskRunner

class BbtvApplication : Application(), ImageLoaderFactory, ComponentCallbacks2 {

    var graph: ImageLoader? = null
    @Volatile var initialized: Boolean = false
    val startupRunner: StartupTaskRunner by lazy { StartupTaskRunner() }

    @Suppress("UNCHECKED_CAST")
    override fun newImageLoader(): ImageLoader {
        // Coil calls this through ImageLoaderFactory. The memory and disk caches come from the two
        // factory lambdas, and network loads share ApiClient's OkHttp client.
        val builder = ImageLoader.Builder(this)
        builder.memoryCache(CacheFactory(this, 0) as () -> MemoryCache?)
        builder.diskCache(CacheFactory(this, 1) as () -> DiskCache?)
        builder.okHttpClient(ApiClient.sharedClient())
        builder.memoryCachePolicy(CachePolicy.ENABLED)
        builder.diskCachePolicy(CachePolicy.ENABLED)
        builder.allowRgb565(true)
        builder.crossfade(false)

        val loader = builder.build()
        graph = loader
        return loader
    }

    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        // Record the application start time only once
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The check and the write share AppPerf.lock. Only the first caller sets the start time
        // and logs the milestone, and later calls keep the earlier value.
        val firstMark = synchronized(AppPerf.lock) {
            if (AppPerf.appStartElapsedMs != null) {
                false
            } else {
                AppPerf.appStartElapsedMs = elapsedRealtime
                true
            }
        }
        if (firstMark) {
            Log.i("AppPerf", "APP_PERF milestone=application_on_create sinceApp=0ms")
        }
        DiagnosticsUtils.initLogDirectory(this)

        // Pick the runtime cache profile from the device memory class
        val runtimeCache = CacheRepository.runtimeCache
        val systemService = applicationContext.getSystemService("activity")
        val manager = systemService as? ActivityManager
        // A missing ActivityManager counts as not low-RAM, and memoryClass falls back to 0, which
        // selects MEDIUM.
        val lowRam = manager != null && manager.isLowRamDevice
        val memoryClass = manager?.memoryClass ?: 0
        // Example: a device that is not low-RAM with memoryClass 512 gets LARGE, and one with 256
        // gets MEDIUM. Any low-RAM device gets SMALL whatever its memory class.
        val profile = if (lowRam) {
            DanmakuCacheProfile.SMALL
        } else if (memoryClass >= 384) {
            DanmakuCacheProfile.LARGE
        } else {
            DanmakuCacheProfile.MEDIUM
        }
        // The profile and the trim change together under the cache lock. The trim bound is the sum
        // of the new profile's two byte limits.
        synchronized(runtimeCache.lock) {
            runtimeCache.profile = profile
            runtimeCache.trimTo(profile.rawXmlMaxBytes + profile.segmentMaxBytes)
        }

        startupRunner.runTasks(StartupStage.BEFORE_FIRST_INTERACTIVE, ::runStartupTask)
    }


    override fun onLowMemory() {
        super.onLowMemory()
        // 1. Clear the image memory cache
        graph?.memoryCache?.clear()
        // 2. Evict all cached entries
        synchronized(PlayUrlCache) { PlayUrlCache.cache.evictAll() }
        // 3. Clear the repository runtime caches
        CacheRepository.clearAll()
    }


    /**
     * With the platform levels, RUNNING_MODERATE (5) changes nothing. RUNNING_LOW (10) and
     * RUNNING_CRITICAL (15) clear every cache. UI_HIDDEN (20), BACKGROUND (40) and COMPLETE (80)
     * clear the image cache but only shrink the URL and runtime caches.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // RUNNING_LOW and above: clear the image memory cache
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            graph?.memoryCache?.clear()
        }
        // Between RUNNING_LOW and UI_HIDDEN: evict everything
        // UI_HIDDEN and above: shrink to 10 entries, then restore the capacity
        if (level >= TRIM_MEMORY_RUNNING_LOW && level < TRIM_MEMORY_UI_HIDDEN) {
            synchronized(PlayUrlCache) { PlayUrlCache.cache.evictAll() }
        } else if (level >= TRIM_MEMORY_UI_HIDDEN) {
            synchronized(PlayUrlCache) {
                val cache = PlayUrlCache.cache
                // Resizing to 10 keeps the 10 most recently used entries. The size check skips
                // both resizes when 10 or fewer are cached.
                if (cache.size() > 10) {
                    cache.resize(10)
                    cache.resize(80)
                }
            }
        }
        // Runtime caches: clear below UI_HIDDEN, trim to the profile limits from UI_HIDDEN on
        if (level >= TRIM_MEMORY_RUNNING_LOW && level < TRIM_MEMORY_UI_HIDDEN) {
            CacheRepository.clearAll()
        } else if (level >= TRIM_MEMORY_UI_HIDDEN) {
            val runtimeCache = CacheRepository.runtimeCache
            synchronized(runtimeCache.lock) {
                // coerceIn caps each target at the profile limit. The primary target is 0, so
                // primary entries are evicted down to 0 bytes. The secondary target is 2 MiB
                // unless segmentMaxBytes is lower; for example, a 1 MiB limit gives a 1 MiB
                // target.
                val primaryTarget = 0L.coerceIn(0L, runtimeCache.profile.rawXmlMaxBytes)
                val secondaryTarget = 2097152L.coerceIn(0L, runtimeCache.profile.segmentMaxBytes)
                runtimeCache.primarySize = RuntimeCache.evictToSize(runtimeCache.primaryEntries, runtimeCache.primarySize, primaryTarget)
                runtimeCache.secondarySize = RuntimeCache.evictToSize(runtimeCache.secondaryEntries, runtimeCache.secondarySize, secondaryTarget)
            }
        }
    }

    internal fun runStartupTask(task: AppStartupTask) {
        val action = StartupTaskAction(task, this)
        val slowThresholdMs = task.coldStartBudgetMs
        val startNanos = SystemClock.elapsedRealtimeNanos()
        try {
            // Logging sits in finally, so a failing task is still timed and logged before its
            // exception reaches the caller.
            action.invoke()
        } finally {
            // Log the task duration, as a warning when it exceeds its threshold
            val elapsed = SystemClock.elapsedRealtimeNanos() - startNanos
            val durationNanos = if (elapsed >= 0L) elapsed else 0L
            // The budget is in milliseconds and the duration in nanoseconds, so a 50 ms budget
            // becomes 50,000,000 ns and a 51 ms task logs a warning. A null budget never counts as
            // slow.
            val slow = slowThresholdMs != null &&
                durationNanos > (slowThresholdMs.toDouble() * 1000000L).toLong()
            val message = AppPerf.formatTaskTiming(task, durationNanos, slow)
            if (slow) {
                Log.w("AppPerf", message)
            } else {
                Log.i("AppPerf", message)
            }
        }
    }
}
