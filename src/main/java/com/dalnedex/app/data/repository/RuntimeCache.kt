package com.dalnedex.app.data.repository

/**
 * The danmaku runtime caches, each a LinkedHashMap in access order (least recently used first): primary holds raw XML
 * payloads, secondary the protobuf segments. Sizes count the bytes held; lock guards all of it.
 */
class RuntimeCache {
    val lock = Any()

    var profile: DanmakuCacheProfile = DanmakuCacheProfile.MEDIUM

    val primaryEntries = LinkedHashMap<String, ByteArray>(16, 0.75f, true)
    val secondaryEntries = LinkedHashMap<String, ByteArray>(16, 0.75f, true)

    var primarySize: Long = 0L
    var secondarySize: Long = 0L

    /**
     * Evicts the least recently used entries, raw XML first, until both caches together hold at most maxBytes.
     */
    fun trimTo(maxBytes: Long) {
        val primaryTarget = (maxBytes - secondarySize).coerceAtLeast(0L)
        primarySize = evictToSize(primaryEntries, primarySize, primaryTarget)
        val secondaryTarget = (maxBytes - primarySize).coerceAtLeast(0L)
        secondarySize = evictToSize(secondaryEntries, secondarySize, secondaryTarget)
    }

    fun clear() {
        primaryEntries.clear()
        secondaryEntries.clear()
        primarySize = 0L
        secondarySize = 0L
    }

    companion object {
        /**
         * Removes the least recently used entries until size is at most target; returns the size left.
         */
        fun evictToSize(entries: LinkedHashMap<String, ByteArray>, size: Long, target: Long): Long {
            var remaining = size
            val iterator = entries.entries.iterator()
            while (remaining > target && iterator.hasNext()) {
                remaining -= iterator.next().value.size
                iterator.remove()
            }
            return remaining.coerceAtLeast(0L)
        }
    }
}
