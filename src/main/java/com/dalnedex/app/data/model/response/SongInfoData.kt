package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 音频信息
 */
@Serializable
data class SongInfoData(
    val id: Long = 0L,
    val uid: Long = 0L,
    val uname: String = "",
    val author: String = "",
    val title: String = "",
    val cover: String = "",
    val intro: String = "",
    val lyric: String = "",
    val duration: Long = 0L,
    val bvid: String = "",
    val cid: Long = 0L
)
