/*
 * Fetches the dynamic screen from FeedRepository, and getOrThrow throws if that fails. It then
 * builds the next Page. For a background refresh it merges the fresh items with the existing list
 * by dynamicItemKey, and the end-reached flag comes from dynamicFeedPolicy.
 */
package app.home.feed2

import com.dalnedex.app.data.model.response.DynamicItem
import com.dalnedex.app.data.repository.FeedRepository
import com.dalnedex.app.data.repository.FeedScreen
import paging.Page

/**
 * 加载动态页并构造下一页的分页结果。
 * 后台刷新时：现有列表为空则按 dynamicItemKey 去重；新数据为空则保留现有列表；
 * 否则新数据在前、现有条目按 key 补齐。
 */
internal suspend fun loadDynamicFeedPage(
    forceRefresh: Boolean,
    isBackgroundRefresh: Boolean,
    existingItems: List<DynamicItem>,
    targetPage: Int
): Page<DynamicItem, DynamicItem> {
    val pageData = FeedRepository.loadWithOptions(
        forceRefresh,
        FeedScreen.DYNAMIC_SCREEN,
        isBackgroundRefresh
    ).getOrThrow()
    val items = if (isBackgroundRefresh) {
        if (existingItems.isEmpty()) {
            pageData.distinctBy(::dynamicItemKey)
        } else if (pageData.isEmpty()) {
            existingItems
        } else {
            // Example: new [B, C] and existing [A, B] give [B, C, A]. New items keep their order
            // and win on duplicate keys; an existing item is appended only if its key is new.
            val merged = LinkedHashMap<Any?, DynamicItem>(pageData.size + existingItems.size)
            pageData.forEach { item -> merged[dynamicItemKey(item)] = item }
            existingItems.forEach { item -> merged.putIfAbsent(dynamicItemKey(item), item) }
            merged.values.toList()
        }
    } else {
        pageData
    }
    return Page(
        items,
        items,
        targetPage + 1,
        FeedRepository.dynamicFeedPolicy.isEndReached(FeedScreen.DYNAMIC_SCREEN)
    )
}
