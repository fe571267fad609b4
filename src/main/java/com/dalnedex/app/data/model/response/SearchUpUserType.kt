/*
 * Maps each user-type filter to the string sent as user_type.
 */
package com.dalnedex.app.data.model.response

/**
 * 用户类型筛选（user_type 参数）：全部、UP 主、普通用户、认证用户
 */
enum class SearchUpUserType(val value: String) {
    ALL("0"),
    UP("1"),
    NORMAL("2"),
    VERIFIED("3")
}
