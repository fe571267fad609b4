/*
 * One DASH audio track with its URLs, bandwidth and codec.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only segment_base is renamed; the other keys are read as camelCase.
 */
@Serializable
data class DashAudio(
    val id: Int = 0,
    val baseUrl: String = "",
    val backupUrl: List<String>? = null,
    val bandwidth: Int = 0,
    val codecs: String = "",
    val codecid: Int = 0,
    @SerialName("segment_base")
    val segmentBase: SegmentBase? = null
)
