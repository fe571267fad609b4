package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * type names the filled member (MAJOR_TYPE_ARCHIVE, MAJOR_TYPE_DRAW, MAJOR_TYPE_OPUS, MAJOR_TYPE_LIVE_RCMD, ...).
 */
@Serializable
data class DynamicMajor(
    val type: String = "",
    val draw: DrawMajor? = null,
    val opus: OpusMajor? = null,
    val live_rcmd: LiveRcmdMajor? = null,
    val archive: ArchiveMajor? = null
)
