/*
 * Maps each duration filter to the integer sent as the duration parameter.
 */
package com.dalnedex.app.data.model.response

/**
 * 视频时长筛选（duration 参数，0 为不限）
 */
enum class SearchDuration(val value: Int) {
    ALL(0),
    UNDER_10_MIN(1),
    FROM_10_TO_30_MIN(2),
    FROM_30_TO_60_MIN(3),
    OVER_60_MIN(4)
}
