package com.dalnedex.app.data.repository

import com.dalnedex.app.core.network.DanmakuApi
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The danmaku caches of the process. Only the runtime caches the Application sizes and clears are here so far.
 */
object CacheRepository {
    val runtimeCache = RuntimeCache()

    /** Fetched protobuf segments, and the segment requests still running, shared by their callers. */
    val segmentCache = SegmentCache()

    val inFlightSegments = ConcurrentHashMap<DanmakuSegmentCacheKey, Deferred<ByteArray>>()

    /** The scope shared segment requests run in, so one caller's cancellation leaves the others'. */
    val apiScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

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
