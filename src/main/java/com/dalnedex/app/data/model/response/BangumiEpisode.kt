package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 番剧剧集
 */
@Serializable
data class BangumiEpisode(
    val id: Long = 0L,
    val aid: Long = 0L,
    val bvid: String = "",
    val cid: Long = 0L,
    val title: String = "",      // 集数显示
    @SerialName("long_title")
    val longTitle: String = "",  // 完整标题
    val cover: String = "",
    val duration: Long = 0L,
    val badge: String = "",      // 角标
    @SerialName("badge_type")
    val badgeType: Int = 0,
    val status: Int = 0,
    @SerialName("pub_time")
    @Serializable(with = FlexibleLongOrDateSerializer::class)
    val pubTime: Long = 0L,
    val skip: EpisodeSkip? = null
)
