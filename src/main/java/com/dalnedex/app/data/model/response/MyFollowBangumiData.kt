package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 我的追番/追剧列表
 */
@Serializable
data class MyFollowBangumiData(
    val list: List<FollowBangumiItem> = emptyList(),
    val pn: Int = 1,
    val ps: Int = 0,
    val total: Int = 0
)
