/*
 * Holds following and follower counts for a mid; any field missing from decoded input falls back
 * to zero.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RelationStatData(
    val mid: Long = 0,
    val following: Int = 0,
    val follower: Int = 0
)
