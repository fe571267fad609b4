package com.dalnedex.app.data.repository

import kotlinx.coroutines.async

suspend fun getDanmakuSegment(cid: Long, segmentIndex: Int): ByteArray? {
    // Segment indexes start at 1; zero or below returns null without touching the cache or the
    // network.
    if (segmentIndex <= 0) return null

    val cacheKey = DanmakuSegmentCacheKey(cid, segmentIndex)

    val segmentCache = CacheRepository.segmentCache
    val cached = synchronized(segmentCache.lock) {
        segmentCache.entries[cacheKey] as ByteArray?
    }
    if (cached != null) {
        return cached
    }

    // Callers asking for the same segment share one in-flight request
    val task = CacheRepository.inFlightSegments.computeIfAbsent(cacheKey) {
        // Started in apiScope rather than the caller's scope, so one caller being cancelled does
        // not cancel the load the others await.
        CacheRepository.apiScope.async {
            loadSegment(
                cid = cacheKey.cid,
                segmentIndex = cacheKey.segmentIndex
            )
        }
    }
    return try {
        task.await()
    } finally {
        // A request that is still running stays shared with the other callers
        if (task.isCompleted) {
            // The two-argument remove drops only this task, never a newer one stored under the
            // same key.
            CacheRepository.inFlightSegments.remove(cacheKey, task)
        }
    }
}

private suspend fun loadSegment(
    cid: Long,
    segmentIndex: Int
): ByteArray {
    val result = SearchRepository.fetchSegment(
        cid = cid,
        segmentIndex = segmentIndex
    )
    // A failed fetch surfaces as an exception from await for every sharing caller.
    return result.getOrThrow()
}

// Loads one page of 30 entries and rethrows the failure of the result
fun pageLoader(id: Long, query: String, options: PlaybackOptions): suspend (Int) -> Any? = { page ->
    SearchRepository.search(id, page, query, options, 30).getOrThrow()
}
