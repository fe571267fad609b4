package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 历史记录对应的视频分P信息
 */
@Serializable
data class HistoryPage(
    val oid: Long = 0,
    val bvid: String = "",
    val epid: Long = 0,
    val cid: Long = 0,
    val business: String = "",
    val page: Int = 1
)
