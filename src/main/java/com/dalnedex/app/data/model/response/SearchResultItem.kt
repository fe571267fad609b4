package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * One result of a filtered search; type says which of video (aid, bvid, author, play ...) or user
 * (mid, uname, upic, fans) fields are set.
 */
@Serializable
data class SearchResultItem(
    val type: String = "",
    val aid: Long = 0L,
    val bvid: String = "",
    val title: String = "",
    val pic: String = "",
    val author: String = "",
    val mid: Long = 0L,
    val play: Long = 0L,
    val danmaku: Long = 0L,
    val duration: String = "",
    val pubdate: Long = 0L,
    val uname: String = "",
    val upic: String = "",
    val fans: Int = 0
) {
    /** Drops the highlight tags from the title and gives protocol-relative images https. */
    fun cleanupFields(): SearchResultItem = copy(
        title = title.replace(Regex("<[^>]+>"), ""),
        pic = if (pic.startsWith("//")) "https:$pic" else pic,
        upic = if (upic.startsWith("//")) "https:$upic" else upic
    )
}
