package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * One video of an uploader's season or series list; duration is in seconds.
 */
@Serializable
data class SeasonArchiveItem(
    val aid: Long = 0L,
    val bvid: String = "",
    val title: String = "",
    val pic: String = "",
    val duration: Int = 0,
    val pubdate: Long = 0L,
    val ctime: Long = 0L,
    val stat: SeasonArchiveStat = SeasonArchiveStat()
)
