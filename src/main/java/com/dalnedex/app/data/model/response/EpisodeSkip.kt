package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Opening (op) and ending (ed) ranges of an episode.
 */
@Serializable
data class EpisodeSkip(
    val op: SkipRange? = null,
    val ed: SkipRange? = null
)
