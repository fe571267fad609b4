package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 搜索结果中的用户（type=bili_user）
 */
@Serializable
data class SearchUpItem(
    val mid: Long = 0L,
    val uname: String = "",
    val upic: String = "",
    val fans: Int = 0,
    val videos: Int = 0,
    val usign: String = ""
) {
    /** Drops the highlight tags from the name and gives a protocol-relative avatar https. */
    fun cleanupFields(): SearchUpItem = copy(
        uname = uname.replace(Regex("<[^>]+>"), ""),
        upic = if (upic.startsWith("//")) "https:$upic" else upic
    )
}
