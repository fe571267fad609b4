package app.danmaku2

/**
 * Segment paging of a view reply: page size in milliseconds and the number of segments.
 */
data class DanmakuReplyMeta(
    val pageSize: Long,
    val total: Long
)
