package com.dalnedex.app.data.repository

import app.danmaku2.ParsedDanmaku

/**
 * One loaded danmaku segment: its items, or null when the segment could not be fetched.
 */
data class DanmakuSegmentResult(
    val payload: ParsedDanmaku?
)
