/*
 * Wraps the suggestion tags; a missing list counts as empty in extractSuggestions.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SearchSuggestResult(
    val tag: List<SearchSuggestTag>? = null,
)
