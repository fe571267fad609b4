/*
 * Holds a like count decoded from JSON, defaulting to zero when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpaceAggregateLikes(
    @SerialName("like_num") val likeNum: Long = 0
)
