/*
 * Uploader video page: the list and its paging info, both defaulting when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceVideoData(
    val list: SpaceVideoList = SpaceVideoList(),
    val page: PageInfo = PageInfo()
)
