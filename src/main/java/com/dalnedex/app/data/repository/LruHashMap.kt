package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.DynamicItem

/**
 * The recent dynamics per uploader mid: a LinkedHashMap in access order that drops its least
 * recently used entry once it holds more than maxEntries.
 */
class LruHashMap(
    private val maxEntries: Int,
    loadFactor: Float,
    accessOrder: Boolean,
    initialCapacity: Int
) : LinkedHashMap<Long, List<DynamicItem>>(initialCapacity, loadFactor, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, List<DynamicItem>>?): Boolean =
        size > maxEntries
}
