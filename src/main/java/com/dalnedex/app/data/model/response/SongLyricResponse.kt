package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * data is the lyric text itself.
 */
@Serializable
data class SongLyricResponse(
    val code: Int = 0,
    val msg: String = "",
    val data: String = ""
)
