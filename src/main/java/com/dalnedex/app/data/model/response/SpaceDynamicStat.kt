/*
 * Comment, forward and like counts of a dynamic, each wrapped in its own object.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceDynamicStat(
    val comment: SpaceDynamicCount = SpaceDynamicCount(),
    val forward: SpaceDynamicCount = SpaceDynamicCount(),
    val like: SpaceDynamicCount = SpaceDynamicCount()
)
