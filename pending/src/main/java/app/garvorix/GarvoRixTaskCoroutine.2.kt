/*
 * Runs one of eight background tasks chosen by kind, casting the untyped target to the type that
 * task needs, so a target that does not match its kind fails with a ClassCastException. The tasks
 * open a text classification session, measure cache usage, trim and rewrite a disk journal, detach
 * a request's lifecycle observers, restart a login job, apply a warmup claim, call a plain
 * function, or reset counters. Any kind outside 0 to 7, including negative values, falls through
 * to reset. Each task's return value, or Unit, becomes the coroutine's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.garvorix

import android.content.Context
import android.util.Log
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.compose.core.LoginTask
import app.home.feed2.ResettableCounters
import app.diagnostics.DiagnosticLog
import app.diagnostics.CacheSizeReport
import app.diagnostics.DiagnosticsUtils
import coil.disk.DiskLruCache as DiskJournal
import app.feed.ImageLoaders
import app.diagnostics.DiagnosticLog as FeatureFlags
import app.memcache.MemoryCaches
import app.startup2.ClassificationKind
import app.startup2.ClassificationState
import app.ui.login.LoginModel
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.WarmupClaim
import com.dalnedex.app.data.repository.CacheRepository
import image.request.RequestHolder
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okio.blackholeSink
import okio.buffer
import playurl.cache.PlayUrlCache

// The rest of GarvoRixTaskCoroutine (src/main/java/app/garvorix/GarvoRixTaskCoroutine.kt holds
// kind 0, decodeBitmap: the seek preview's sprite-sheet decode).

/**
 * Runs one of several background tasks, selected by [kind], on [target].
 */
class GarvoRixTaskCoroutine(
    private val target: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * Kind 0 goes to decodeBitmap in the other GarvoRixTaskCoroutine source.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> decodeBitmap()
        1 -> applyWarmupClaim()
        2 -> flushJournal()
        3 -> releaseRequest()
        4 -> cacheSizeReport()
        5 -> runAction()
        6 -> createSession()
        7 -> relaunchTask()
        else -> reset()
    }

    /**
     * The new session is kept in state.session as well as returned, so code that holds the state
     * can reach it without the return value.
     */
    fun createSession(): TextClassifier {
        val state = target as ClassificationState
        val context = state.context
        val textClassificationManager = context.getSystemService(TextClassificationManager::class.java)
        // The two strings equal the platform's TextClassifier.WIDGET_TYPE_EDITTEXT and
        // WIDGET_TYPE_TEXTVIEW values, and the when covers every ClassificationKind, so a new kind
        // needs a branch here.
        val widgetType: String = when (state.kind) {
            ClassificationKind.EDITTEXT -> {
                "edittext"
            }
            ClassificationKind.TEXTVIEW -> {
                "textview"
            }
        }
        val session = textClassificationManager.createTextClassificationSession(
            TextClassificationContext.Builder(context.getPackageName(), widgetType).build()
        )
        state.session = session
        return session
    }

    /**
     * Fills six size buckets: files under the cache dir split by path, the image loader's disk
     * cache, estimates for play URLs and list caches, and a catch-all that also takes logs and
     * external cache.
     */
    fun cacheSizeReport(): CacheSizeReport {
        val context = target as Context
        val diskCache = ImageLoaders.get(context).diskCache
        // An image loader without a disk cache counts as 0 bytes.
        val imageLoaderSize = if (diskCache != null) diskCache.cache.size() else 0L
        // Each play URL entry is counted as 2048 bytes, so 10 entries give 20480.
        val playUrlCacheSize = PlayUrlCache.entries.size.toLong() * 2048

        val listCache = MemoryCaches.listCache
        // Expired lists are evicted under the cache lock before the snapshot, so the counts cover
        // only live entries and cannot see a half-done mutation.
        val cachedLists = synchronized(listCache.lock) {
            listCache.evictExpired()
            listCache.entries.values.map { it.items }
        }
        val listCount = cachedLists.size
        val itemCount = cachedLists.sumOf { it.size }
        // Rough in-memory estimate: per cached item and per cached list.
        val repositoryCacheSize = itemCount.coerceAtLeast(0) * 160L + listCount.coerceAtLeast(0) * 512L +
            CacheRepository.shared.stats().estimatedBytes

        var imageCacheSize = 0L
        var httpCacheSize = 0L
        var otherSize = 0L
        val cacheDir = context.getCacheDir()
        if (cacheDir != null) {
            // The sequence is lazy, so directories are read while the loop runs, and only regular
            // files are measured.
            val allFiles: Sequence<File> = cacheDir.walkTopDown().filter { it.isFile }

            for (file in allFiles) {
                val len: Long = file.length()
                // Matching is case-sensitive, and image_cache is checked first, so a path
                // containing both image_cache and okhttp counts as image cache.
                val isImageCache: Boolean = file.getAbsolutePath().contains("image_cache", false)
                if (isImageCache) {
                    imageCacheSize += len
                } else {
                    val isHttpCache: Boolean = file.getAbsolutePath().contains("http_cache", false) || file.getAbsolutePath().contains("okhttp", false)
                    if (isHttpCache) {
                        httpCacheSize += len
                    } else {
                        otherSize += len
                    }
                }
            }
        }

        // Called before the logs folder under filesDir is measured; missing logs add nothing.
        DiagnosticsUtils.initLogDirectory(context)
        val logDir = File(context.getFilesDir(), "logs")
        var logSize = 0L
        if (logDir.exists()) {
            logSize = logDir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        }
        otherSize += logSize

        val externalCacheDir = context.getExternalCacheDir()
        if (externalCacheDir != null) {
            var externalSize = 0L
            if (externalCacheDir.exists()) {
                // Only the external cache walk is guarded; an error while walking the internal
                // cache or logs propagates to the caller.
                try {
                    externalSize = externalCacheDir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
                } catch (e: Exception) {
                    val errorMsg: String = "Error calculating dir size: " + e.message
                    Log.w("CacheUtils", errorMsg)
                    // FeatureFlags is an import alias of DiagnosticLog, so this only checks
                    // whether W-level diagnostic logging is on.
                    if (FeatureFlags.isEnabled("W")) {
                        DiagnosticLog.log("W", "CacheUtils", errorMsg)
                    }
                    externalSize = 0L
                }
            }
            otherSize += externalSize
        }

        return CacheSizeReport(imageCacheSize, imageLoaderSize, httpCacheSize, otherSize, playUrlCacheSize, repositoryCacheSize)
    }

    /**
     * Every step runs under the journal's monitor and is skipped until the journal is initialized
     * and while it is closed.
     */
    fun flushJournal() {
        val journal = target as DiskJournal
        synchronized(journal) {
            if (journal.initialized && !journal.closed) {
                try {
                    journal.trimToSize()
                } catch (e: IOException) {
                    // A failed trim is only flagged, and the rebuild check below still runs.
                    journal.mostRecentTrimFailed = true
                }

                try {
                    // The journal is rewritten once 2000 or more operations have built up since
                    // the last rewrite.
                    if (journal.operationsSinceRewrite >= 2000) {
                        journal.writeJournal()
                    }
                } catch (e: IOException) {
                    journal.mostRecentRebuildFailed = true
                    // After a failed rebuild, journal writes go to a sink that discards them
                    // instead of throwing.
                    journal.journalWriter = blackholeSink().buffer()
                }
            }
        }
    }

    /**
     * The delegate's job is cancelled and both its target and the delegate itself are removed as
     * lifecycle observers; if the delegate is already null, only the final assignment runs.
     */
    fun releaseRequest() {
        val request = target as RequestHolder
        request.delegate?.let { delegateToClear ->
            val lifecycle: Lifecycle = delegateToClear.lifecycle
            delegateToClear.job.cancel(null)
            delegateToClear.target?.let {
                lifecycle.removeObserver(it)
            }
            lifecycle.removeObserver(delegateToClear)
        }
        request.delegate = null
    }

    fun reset() {
        (target as ResettableCounters).reset()
    }

    /**
     * Any running login job is cancelled before a new LoginTask is launched, so two login tasks
     * from this call do not overlap.
     */
    fun relaunchTask() {
        val model = target as LoginModel
        model.job?.cancel(null)
        model.lifecycleScope.launch(block = LoginTask(model, null, 17))
    }

    fun applyWarmupClaim() {
        AccountStore.applyWarmupClaim(target as WarmupClaim)
    }

    /**
     * The function's return value is discarded, so this kind always yields Unit.
     */
    fun runAction() {
        (target as Function0<*>).invoke()
    }
}
