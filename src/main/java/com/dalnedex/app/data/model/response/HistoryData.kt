package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 历史记录条目；stat 与 pic 接口不返回，由视频详情补全
 */
@Serializable
data class HistoryData(
    val title: String = "",
    val cover: String = "",
    val covers: List<String> = emptyList(),
    val pic: String = "",
    val history: HistoryPage? = null,
    val stat: Stat? = null,
    val author_name: String = "",
    val author_face: String = "",
    val author_mid: Long = 0L,
    val view_at: Long = 0L,
    val progress: Int = 0,
    val duration: Int = 0
)
