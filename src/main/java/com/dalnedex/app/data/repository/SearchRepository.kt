package com.dalnedex.app.data.repository

import app.network.ApiClient
import com.dalnedex.app.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The members R8 merged under this name that have no other home: the danmaku segment request behind
 * the shared segment cache, an uploader's video pages by sort order and page header, and the
 * local search history's add and delete.
 */
object SearchRepository {
    /** Keeps [keyword] in the local search history, newest first. */
    suspend fun addSearchHistory(keyword: String) {
        SearchRepo.saveSearchKeyword(keyword)
    }

    /** Drops [keyword] from the local search history. */
    suspend fun deleteSearchHistory(keyword: String) = withContext(Dispatchers.IO) {
        AppDatabase.getInstance(checkNotNull(ApiClient.appContext)).searchHistoryDao().delete(keyword)
    }

    /**
     * One protobuf danmaku segment with the signed-in session; a fetched segment is kept in the
     * segment cache.
     */
    suspend fun fetchSegment(cid: Long, segmentIndex: Int): Result<ByteArray> = withContext(Dispatchers.IO) {
        runCatching {
            val cacheKey = DanmakuSegmentCacheKey(cid, segmentIndex)
            val bytes = DanmakuSegmentFetchContinuation(cacheKey, 0)()
            val segmentCache = CacheRepository.segmentCache
            synchronized(segmentCache.lock) {
                segmentCache.entries[cacheKey] = bytes
            }
            bytes
        }
    }

    /**
     * Page [page] of uploader [id]'s videos; [query] names the author of items that carry none.
     * The site serves [pageSize] items per page.
     */
    @JvmName("search")
    suspend fun search(id: Long, page: Int, query: String, options: PlaybackOptions, pageSize: Int): Result<PublisherVideosPage> =
        PublisherRepository.getPublisherVideos(id, query, options, page)

    /** The header of uploader [mid]'s page: name and face. */
    @JvmName("fetchHeader")
    suspend fun fetchHeader(mid: Long): Result<PublisherHeader> = PublisherRepository.fetchUploaderInfo(mid)

    @JvmName("fetchPage")
    suspend fun fetchPage(
        id: Long,
        page: Int,
        text: String,
        options: PlaybackOptions,
        count: Int,
        refresh: Boolean,
        force: Boolean
    ): Result<PublisherVideosPage> = search(id, page, text, options, count)
}
