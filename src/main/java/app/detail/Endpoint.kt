package app.detail

/**
 * A danmaku host's address, ordered by DanmakuApiHolder.sortKey of its [url].
 */
class Endpoint(val url: String)
