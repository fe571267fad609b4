package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * One part of a video; duration is in seconds.
 */
@Serializable
data class Page(
    val cid: Long = 0L,
    val page: Int = 0,
    val from: String = "",
    val part: String = "",
    val duration: Long = 0L
)
