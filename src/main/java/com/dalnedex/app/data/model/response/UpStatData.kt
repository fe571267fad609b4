package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Totals over all of an uploader's videos (archive) and articles (article), plus total likes.
 */
@Serializable
data class UpStatData(
    val archive: ArchiveStatInfo = ArchiveStatInfo(),
    val article: ArchiveStatInfo = ArchiveStatInfo(),
    val likes: Long = 0
)
