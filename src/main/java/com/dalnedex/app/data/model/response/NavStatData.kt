/*
 * Three serializable counters, each defaulting to zero when its JSON key is absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class NavStatData(
    val following: Int = 0,
    val follower: Int = 0,
    val dynamic_count: Int = 0
)
