package com.dalnedex.app.data.repository

/**
 * The danmaku caches of the process. Only the runtime caches the Application sizes and clears are here so far.
 */
object CacheRepository {
    val runtimeCache = RuntimeCache()

    fun clearAll() {
        synchronized(runtimeCache.lock) {
            runtimeCache.clear()
        }
    }
}
