package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * The song list sits under "data" inside this data object; curPage is 1-based.
 */
@Serializable
data class SpaceAudioData(
    val curPage: Int = 1,
    val pageCount: Int = 0,
    val totalSize: Int = 0,
    val data: List<SpaceAudioItem> = emptyList()
)
