package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * pub_time is relative display text; pub_ts is the publish time in epoch seconds.
 */
@Serializable
data class DynamicAuthorModule(
    val mid: Long = 0L,
    val name: String = "",
    val face: String = "",
    val pub_time: String = "",
    val pub_ts: Long = 0L,
    val pub_action: String = "",
    val official_verify: DynamicOfficialVerify? = null,
    val vip: DynamicVipInfo? = null
)
