/*
 * Maps each user search ordering to the string sent as order.
 */
package com.dalnedex.app.data.model.response

/**
 * 用户搜索排序（order 参数）：默认、粉丝数、等级
 */
enum class SearchUpOrder(val value: String) {
    DEFAULT("0"),
    FANS("fans"),
    LEVEL("level")
}
