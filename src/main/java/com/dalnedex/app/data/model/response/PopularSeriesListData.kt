/*
 * Serializable wrapper whose period list stays null when the field is absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PopularSeriesListData(
    val list: List<PopularSeriesPeriod>? = null
)
