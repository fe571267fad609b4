package app.home.feed2

import com.dalnedex.app.data.model.response.DynamicItem
import kotlin.coroutines.Continuation
import paging.Page

/**
 * The page fetch of a Dynamic feed load: the page at the pager's key, loaded by
 * [loadDynamicFeedPage] with this load's refresh flag, merge flag and the items already shown.
 */
internal class DynamicPageFetch(
    private val forceRefresh: Boolean,
    private val isBackgroundRefresh: Boolean,
    private val existingItems: List<DynamicItem>,
    completion: Continuation<*>?
) : suspend (Int?) -> Page<DynamicItem, DynamicItem>? {
    override suspend fun invoke(key: Int?): Page<DynamicItem, DynamicItem>? =
        loadDynamicFeedPage(forceRefresh, isBackgroundRefresh, existingItems, key ?: 1)
}
