package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 搜索结果中的番剧（type=media_bangumi），标题带 <em class="keyword"> 高亮标签
 */
@Serializable
data class SearchBangumiItem(
    @SerialName("season_id")
    val seasonId: Long = 0L,
    @SerialName("media_id")
    val mediaId: Long = 0L,
    val title: String = "",
    val cover: String = "",
    val desc: String = "",
    @SerialName("season_type_name")
    val seasonTypeName: String = "",
    @SerialName("ep_size")
    val epSize: Int = 0
) {
    /** Drops the highlight tags from the title and gives a protocol-relative cover https. */
    fun cleanupFields(): SearchBangumiItem = copy(
        title = title.replace(Regex("<[^>]+>"), ""),
        cover = if (cover.startsWith("//")) "https:$cover" else cover
    )
}
