package com.dalnedex.app.data.repository

/**
 * The account's danmaku block rules as last fetched: whose they are and when the fetch started.
 */
data class CachedFilterRules(
    val mid: Long,
    val timestamp: Long,
    val rules: DanmakuFilterRules
)
