package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * param carries the aid as a string; duration is in seconds.
 */
@Serializable
data class SpaceAggregateArchiveItem(
    val title: String = "",
    val cover: String = "",
    val param: String = "",
    val uri: String = "",
    val goto: String = "",
    val bvid: String = "",
    @SerialName("first_cid") val firstCid: Long = 0,
    val duration: Int = 0,
    val play: Int = 0,
    val danmaku: Int = 0,
    val ctime: Long = 0,
    val badges: List<SpaceAggregateBadge> = emptyList()
)
