/*
 * Decodes one day of the release timeline and its episodes; every snake_case key is mapped by
 * SerialName, and each field falls back to a default so a sparse day still decodes.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 新番时间表中的一天
 */
@Serializable
data class TimelineDay(
    val date: String = "",
    @SerialName("date_ts")
    val dateTs: Long = 0L,
    @SerialName("day_of_week")
    val dayOfWeek: Int = 0,
    @SerialName("is_today")
    val isToday: Int = 0,
    val episodes: List<Episode> = emptyList()
) {
    /**
     * One episode of the day; published is an Int, not a Boolean.
     */
    @Serializable
    data class Episode(
        @SerialName("episode_id")
        val episodeId: Long = 0L,
        @SerialName("season_id")
        val seasonId: Long = 0L,
        val title: String = "",
        val cover: String = "",
        @SerialName("pub_index")
        val pubIndex: String = "",
        @SerialName("pub_time")
        val pubTime: String = "",
        @SerialName("pub_ts")
        val pubTs: Long = 0L,
        val published: Int = 0
    )
}
