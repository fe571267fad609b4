/*
 * Carries the season and series lists, each defaulting to empty when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SeasonsSeriesItems(
    val seasons_list: List<SeasonItem> = emptyList(),
    val series_list: List<SeriesItem> = emptyList(),
)
