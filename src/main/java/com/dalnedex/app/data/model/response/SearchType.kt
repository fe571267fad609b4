/*
 * Maps each search category to its search_type parameter string.
 */
package com.dalnedex.app.data.model.response

/**
 * 搜索类型（search_type 参数）
 */
enum class SearchType(val value: String) {
    VIDEO("video"),
    UP("bili_user")
}
