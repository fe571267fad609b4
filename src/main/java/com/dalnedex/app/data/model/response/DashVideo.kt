package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id is the quality number (qn) of the stream.
 */
@Serializable
data class DashVideo(
    val id: Int = 0,
    val baseUrl: String = "",
    val backupUrl: List<String>? = null,
    val bandwidth: Int = 0,
    val codecs: String = "",
    val codecid: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val frameRate: String = "",
    @SerialName("segment_base")
    val segmentBase: SegmentBase? = null
)
