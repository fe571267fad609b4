/*
 * Player arguments of a mobile feed card: aid, cid, type and duration.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class MobileFeedPlayerArgs(
    val aid: Long = 0L,
    val cid: Long = 0L,
    val type: String = "",
    val duration: Long = 0L
)
