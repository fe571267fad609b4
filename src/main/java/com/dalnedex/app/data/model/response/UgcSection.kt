package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * One section of an uploader's collection (ugc_season).
 */
@Serializable
data class UgcSection(
    val id: Long = 0L,
    val title: String = "",
    val episodes: List<UgcEpisode> = emptyList()
)
