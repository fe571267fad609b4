/*
 * Decodes a like-status reply whose data is a bare integer, defaulting to zero.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
// 获取是否点过赞响应
data class HasLikedResponse(
    val code: Int = 0,
    val message: String = "",
    val data: Int = 0
)
