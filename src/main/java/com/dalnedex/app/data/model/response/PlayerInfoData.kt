/*
 * Decodes player info for one video: aid, bvid and cid, the last played cid and position, its view
 * points, and an optional interaction block.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerInfoData(
    val aid: Long = 0L,
    val bvid: String = "",
    val cid: Long = 0L,
    @SerialName("last_play_time")
    val lastPlayTime: Long = 0L,
    @SerialName("last_play_cid")
    val lastPlayCid: Long = 0L,
    @SerialName("view_points")
    val viewPoints: List<ViewPoint> = emptyList(),
    val interaction: PlayerInteractionInfo? = null
)
