package cache

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import coil.memory.MemoryCache

/**
 * Builder for configuring the in-process memory cache.
 *
 * The byte cap is [memoryPercent] of the app's memory class; low-RAM devices
 * get a smaller share.
 */
class MemoryCacheConfig(private val context: Context) {

    // 15% of the memory class on low-RAM devices, 20% otherwise.
    var memoryPercent: Double = try {
        // getSystemService returning null makes !! throw, which falls through to the 20% default.
        if (context.getSystemService(ActivityManager::class.java)!!.isLowRamDevice) 0.15 else 0.20
    } catch (e: Exception) {
        0.20
    }

    val cacheEnabled = true

    val useLruPolicy = true

    /**
     * Allocate the cache: a size-bounded strong cache when the computed byte
     * cap is positive, otherwise one that holds no strong references.
     */
    fun buildCache(): MemoryCache {
        // Coil's strong and weak cache classes are internal, so the same choices go through its public builder: the
        // weak-reference cache behind the strong one is kept when useLruPolicy is set.
        val strategy: MemoryCache.Builder = MemoryCache.Builder(context).weakReferencesEnabled(useLruPolicy)
        val underlying: MemoryCache.Builder = if (cacheEnabled) {
            // Despite its name this holds bytes: 0.20 × 256 MB × 1024 × 1024 = 53,687,091 after
            // truncation. Double.toInt clamps oversized results to Int.MAX_VALUE.
            val memoryInMb = if (memoryPercent > 0) {
                val maxHeapMb = maxMemoryMb()
                (memoryPercent * maxHeapMb * 1024.0 * 1024.0).toInt()
            } else {
                0
            }
            // A zero or negative byte cap cannot size a pool, so strong references are turned off instead.
            if (memoryInMb > 0) {
                strategy.maxSizeBytes(memoryInMb)
            } else {
                strategy.strongReferencesEnabled(false)
            }
        } else {
            strategy.strongReferencesEnabled(false)
        }
        return underlying.build()
    }

    // Memory class in MB; falls back to 256 when it can't be read.
    private fun maxMemoryMb(): Int {
        return try {
            val am = context.getSystemService(ActivityManager::class.java)!!
            // Apps declaring largeHeap in the manifest get the larger memory class.
            if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                am.largeMemoryClass
            } else {
                am.memoryClass
            }
        } catch (e: Exception) {
            // Also reached when the ActivityManager lookup returns null and !! throws.
            256
        }
    }
}
