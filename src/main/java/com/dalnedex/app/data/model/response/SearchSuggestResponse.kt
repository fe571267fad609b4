package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * A missing code decodes as 0, and a missing result decodes as null.
 */
@Serializable
data class SearchSuggestResponse(
    val code: Int = 0,
    val result: SearchSuggestResult? = null,
)
