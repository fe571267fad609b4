package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 搜索结果中的视频（type=video），标题带 <em class="keyword"> 高亮标签
 */
@Serializable
data class SearchVideoItem(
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
    val description: String = ""
) {
    /** Drops the highlight tags from the title and gives a protocol-relative cover https. */
    fun cleanupFields(): SearchVideoItem = copy(
        title = title.replace(Regex("<[^>]+>"), ""),
        pic = if (pic.startsWith("//")) "https:$pic" else pic
    )

    fun toVideoItem(): VideoItem = VideoItem(
        id = aid,
        bvid = bvid,
        aid = aid,
        title = title,
        pic = pic,
        owner = Owner(mid = mid, name = author),
        stat = Stat(view = play.toInt(), danmaku = danmaku.toInt()),
        // The search API gives the length as "m:ss".
        duration = duration.split(":").fold(0) { total, part -> total * 60 + (part.toIntOrNull() ?: 0) },
        pubdate = pubdate
    )
}
