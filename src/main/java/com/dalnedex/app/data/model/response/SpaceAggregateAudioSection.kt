/*
 * Serializable audio section; count is read from JSON, not computed from item's size.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceAggregateAudioSection(
    val count: Int = 0,
    val item: List<SpaceAudioItem> = emptyList()
)
