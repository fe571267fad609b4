/*
 * Season detail as decoded from JSON: scalar fields under snake_case keys, plus nested rating,
 * rights, stats, episodes, related seasons and user state. Every field has a default, so absent
 * keys decode without error.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 番剧季详情
 */
@Serializable
data class BangumiDetail(
    @SerialName("season_id")
    val seasonId: Long = 0L,
    @SerialName("media_id")
    val mediaId: Long = 0L,
    val title: String = "",
    @SerialName("season_title")
    val seasonTitle: String = "",
    @SerialName("season_type_name")
    val seasonTypeName: String = "",
    val cover: String = "",
    @SerialName("square_cover")
    val squareCover: String = "",
    val evaluate: String = "",
    val type: Int = 0,
    val total: Int = 0,
    val rating: BangumiRating? = null,
    val rights: BangumiRights? = null,
    val stat: SeasonStat? = null,
    val episodes: List<BangumiEpisode> = emptyList(),
    val seasons: List<SeasonInfo> = emptyList(),
    val areas: List<AreaInfo> = emptyList(),
    val styles: List<String> = emptyList(),
    @SerialName("user_status")
    val userStatus: UserStatus? = null,
    @SerialName("new_ep")
    val newEp: NewEpDetail? = null
) {
    /**
     * Season-wide counters. Each defaults to 0 when the response omits it, so a zero may mean
     * missing rather than none.
     */
    @Serializable
    data class SeasonStat(
        val views: Long = 0L,
        val danmakus: Long = 0L,
        val reply: Long = 0L,
        val likes: Long = 0L,
        val coins: Long = 0L,
        val favorites: Long = 0L,
        val share: Long = 0L
    )
}
