package com.dalnedex.app.data.repository

import com.dalnedex.app.core.network.DanmakuApi

/**
 * The danmaku caches of the process. Only the runtime caches the Application sizes and clears are here so far.
 */
object CacheRepository {
    val runtimeCache = RuntimeCache()

    /**
     * Segment requests: mode 0 with the session, any other mode as a guest.
     */
    val primaryApi: DanmakuApi
        get() = DanmakuApiHolder.primary

    val secondaryApi: DanmakuApi
        get() = DanmakuApiHolder.secondary

    fun clearAll() {
        synchronized(runtimeCache.lock) {
            runtimeCache.clear()
        }
    }
}
