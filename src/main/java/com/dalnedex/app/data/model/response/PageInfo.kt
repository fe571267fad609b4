package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Paging of the uploader video list: pn is 1-based, count is the total number of videos.
 */
@Serializable
data class PageInfo(
    val pn: Int = 1,
    val ps: Int = 0,
    val count: Int = 0
)
