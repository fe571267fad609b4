/*
 * Holds the optional items_lists wrapper, which stays null when the JSON omits it.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SeasonsSeriesData(
    val items_lists: SeasonsSeriesItems? = null,
)
