/*
 * Aggregate uploader page; each section is nullable, so a missing one leaves only that field null,
 * and tab2 defaults to empty.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceAggregateData(
    val card: SpaceAggregateCard? = null,
    val relation: SpaceAggregateRelation? = null,
    val archive: SpaceAggregateArchive? = null,
    val article: SpaceAggregateArticleSection? = null,
    val audios: SpaceAggregateAudioSection? = null,
    val favourite2: SpaceAggregateFavoriteSection? = null,
    val tab2: List<SpaceAggregateTab> = emptyList()
)
