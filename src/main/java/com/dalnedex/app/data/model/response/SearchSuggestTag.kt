package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * value is the plain suggestion; name carries the keyword wrapped in em tags.
 */
@Serializable
data class SearchSuggestTag(
    val value: String = "",
    val term: String = "",
    val name: String = ""
)
