/*
 * One page of a series' videos, reusing the season item type for each.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SeriesArchivesData(
    val aids: List<Long> = emptyList(),
    val page: SeriesPage = SeriesPage(),
    val archives: List<SeasonArchiveItem> = emptyList()
)
