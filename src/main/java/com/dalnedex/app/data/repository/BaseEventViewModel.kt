package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.DynamicFeedData
import com.dalnedex.app.data.model.response.DynamicFeedResponse
import com.dalnedex.app.data.model.response.DynamicItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The IO block of FeedRepository.loadWithOptions: the next page of the dynamic feed for one screen.
 * A forced load starts again from the first page; a background refresh of the first page sends the
 * saved update baseline and keeps the cursor of the items already shown, which stay after it.
 * Once the feed reports no more pages, further loads give an empty list.
 */
class BaseEventViewModel(
    private val options: FeedScreen,
    private val forceLoad: Boolean,
    private val keepExisting: Boolean,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Result<List<DynamicItem>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<DynamicItem>> {
        val state = FeedRepository.dynamicFeedPolicy.stateOf(options)
        val kept = if (keepExisting) state.nextOffset to state.hasMore else null
        if (forceLoad) {
            state.nextOffset = ""
            state.hasMore = true
        }
        if (!state.hasMore) return Result.success(emptyList())
        val offset = state.nextOffset
        return FeedRepository.getByIdOrLoad {
            DynamicFeedFetcher(offset, keepExisting, state).fetch() as DynamicFeedResponse
        }.map { response ->
            val data = response.data ?: DynamicFeedData()
            if (offset.isBlank()) {
                state.lastOffset = data.update_baseline
                state.page = 0
            }
            state.nextOffset = kept?.first ?: data.offset
            state.hasMore = kept?.second ?: (data.has_more && data.offset.isNotBlank())
            state.page++
            data.items.filter { it.visible }
        }
    }
}
