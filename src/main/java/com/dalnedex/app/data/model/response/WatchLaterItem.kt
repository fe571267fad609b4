package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 稍后再看列表项
 */
@Serializable
data class WatchLaterItem(
    val aid: Long = 0L,
    val bvid: String = "",
    val cid: Long = 0L,
    val title: String = "",
    val pic: String = "",
    val duration: Int = 0,
    val pubdate: Long = 0L,
    val owner: WatchLaterOwner? = null,
    val stat: Stat? = null,
    val progress: Int = 0,
    @SerialName("add_at")
    val addAt: Long = 0L
)
