package com.dalnedex.app.data.model.response

/**
 * 历史记录项
 */
data class HistoryItem(
    val videoItem: VideoItem,
    val business: BusinessType,
    val epid: Long,
    val seasonId: Long,
    val roomId: Long,
    val cid: Long,
    val page: Int,
    val progress: Int
)
