package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * pub_time is relative display text; pub_ts is the publish time in epoch seconds.
 */
@Serializable
data class SpaceDynamicAuthor(
    val mid: Long = 0,
    val name: String = "",
    val face: String = "",
    val pub_time: String = "",
    val pub_ts: Long = 0,
    val pub_action: String = ""
)
