package com.dalnedex.app.data.repository

import app.network.ApiClient
import com.dalnedex.app.data.model.response.DynamicItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The IO block of FeedRepository.fetchById: the newest [limit] dynamics of uploader [mid] on the
 * first page of the followed feed. A list once found is served from the feed cache.
 */
class ExploreCacheCoroutine(
    private val mid: Long,
    private val limit: Int,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Result<List<DynamicItem>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<DynamicItem>> {
        val cache = FeedRepository.feedCache
        synchronized(cache) { cache[mid] }?.let { return Result.success(it) }
        return FeedRepository.getByIdOrLoad {
            ApiClient.dynamicApi.value.getDynamicFeed("all", "", "")
        }.map { response ->
            val items = response.data?.items.orEmpty()
                .filter { it.visible && it.modules.module_author?.mid == mid }
                .take(limit)
            synchronized(cache) { cache[mid] = items }
            items
        }
    }
}
