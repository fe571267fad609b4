/*
 * The uploader page's video section: a count, its items, and an optional button decoded from
 * episodic_button.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpaceAggregateArchive(
    val count: Int = 0,
    val item: List<SpaceAggregateArchiveItem> = emptyList(),
    @SerialName("episodic_button") val episodicButton: SpaceAggregateEpisodicButton? = null
)
