package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * The video of a MAJOR_TYPE_ARCHIVE dynamic. duration_text is display text such as "4:56", and the
 * stat's counts are strings.
 */
@Serializable
data class ArchiveMajor(
    @Serializable(with = FlexibleLongSerializer::class)
    val aid: Long = 0L,
    val bvid: String = "",
    val title: String = "",
    val cover: String = "",
    val duration_text: String = "",
    val stat: ArchiveStat = ArchiveStat()
)
