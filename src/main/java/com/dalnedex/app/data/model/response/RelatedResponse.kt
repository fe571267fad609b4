/*
 * Serializable wrapper for a list of RelatedVideo items; a missing data key decodes to null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RelatedResponse(
    val data: List<RelatedVideo>? = null
)
