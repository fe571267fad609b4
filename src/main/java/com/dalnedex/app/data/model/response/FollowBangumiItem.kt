package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 追番列表项
 */
@Serializable
data class FollowBangumiItem(
    @SerialName("season_id")
    val seasonId: Long = 0L,
    @SerialName("media_id")
    val mediaId: Long = 0L,
    val title: String = "",
    val cover: String = "",
    val evaluate: String = "",
    val badge: String = "",
    val progress: String = "",
    @SerialName("season_type_name")
    val seasonTypeName: String = "",
    @SerialName("total_count")
    val totalCount: Int = 0,
    @SerialName("is_finish")
    val isFinish: Int = 0,
    @SerialName("new_ep")
    val newEp: NewEpInfo? = null,
    val areas: List<AreaInfo> = emptyList()
)
