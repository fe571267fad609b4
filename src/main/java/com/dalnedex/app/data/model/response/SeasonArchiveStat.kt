/*
 * Holds a season video's view count, 0 when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SeasonArchiveStat(
    val view: Long = 0L
)
