/*
 * Describes one legacy live stream URL with its length, order, stream type and p2p type.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveDurl(
    val url: String = "",
    val length: Long = 0L,
    val order: Int = 0,
    @SerialName("stream_type")
    val streamType: Int = 0,
    @SerialName("p2p_type")
    val p2pType: Int = 0
)
