package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 评论游标（reply/main）
 */
@Serializable
data class ReplyCursor(
    @SerialName("is_begin")
    val isBegin: Boolean = false,
    @SerialName("is_end")
    val isEnd: Boolean = false,
    val next: Int = 0,
    @SerialName("all_count")
    val allCount: Int = 0
)
