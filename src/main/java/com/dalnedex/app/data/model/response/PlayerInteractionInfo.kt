package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Present only for interactive videos.
 */
@Serializable
data class PlayerInteractionInfo(
    @SerialName("graph_version")
    val graphVersion: Long = 0L,
    val msg: String = "",
    val mark: Int = 0,
    @SerialName("need_reload")
    val needReload: Int = 0
)
