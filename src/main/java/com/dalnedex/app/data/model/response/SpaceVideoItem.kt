package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * length is display text ("mm:ss"); created is the upload time in epoch seconds; video_review is
 * the danmaku count. play can arrive as a non-number such as "--", which decodes as 0.
 */
@Serializable
data class SpaceVideoItem(
    val aid: Long = 0,
    val bvid: String = "",
    val title: String = "",
    val pic: String = "",
    val description: String = "",
    val length: String = "",
    @Serializable(with = FlexibleLongSerializer::class)
    val play: Long = 0,
    val comment: Int = 0,
    val video_review: Int = 0,
    val created: Long = 0,
    val mid: Long = 0,
    val author: String = ""
)
