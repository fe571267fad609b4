/*
 * Wraps the anchor's base info, read from base_info, which may be absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveAnchorInfo(
    @SerialName("base_info")
    val baseInfo: LiveAnchorBaseInfo? = null
)
