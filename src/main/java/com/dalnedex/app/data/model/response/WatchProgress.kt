package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * lastTime is in seconds.
 */
@Serializable
data class WatchProgress(
    @SerialName("last_ep_id")
    val lastEpId: Long = 0L,
    @SerialName("last_ep_index")
    val lastEpIndex: String = "",
    @SerialName("last_time")
    val lastTime: Long = 0L
)
