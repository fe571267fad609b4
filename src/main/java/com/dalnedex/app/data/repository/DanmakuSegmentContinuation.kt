package com.dalnedex.app.data.repository

class DanmakuSegmentFetchContinuation(
    private val cacheKey: DanmakuSegmentCacheKey,
    private val requestMode: Int
) {
    /**
     * Fetches one segment, addressed by the cache key's cid and segmentIndex, and returns the
     * whole response body as bytes.
     */
    suspend operator fun invoke(): ByteArray {
        // Mode 0 uses the primary client, any other mode the secondary one
        val api = when (requestMode) {
            0 -> CacheRepository.primaryApi
            else -> CacheRepository.secondaryApi
        }
        return api
            .getDanmakuSeg(cid = cacheKey.cid, segmentIndex = cacheKey.segmentIndex.toLong())
            .bytes()
    }
}
