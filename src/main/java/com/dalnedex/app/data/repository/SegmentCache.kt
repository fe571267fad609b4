package com.dalnedex.app.data.repository

/**
 * Fetched protobuf danmaku segments by cid and index, least recently used first; lock guards it.
 */
class SegmentCache {
    val lock = Any()

    val entries = LinkedHashMap<DanmakuSegmentCacheKey, ByteArray>(16, 0.75f, true)
}
