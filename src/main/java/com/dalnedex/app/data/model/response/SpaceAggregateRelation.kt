/*
 * Decodes a status and follow flag from JSON, both zero when missing.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpaceAggregateRelation(
    val status: Int = 0,
    @SerialName("is_follow") val isFollow: Int = 0
)
