/*
 * Holds an optional list of search result categories, which decodes to null when its key is
 * missing.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SearchData(
    val result: List<SearchResultCategory>? = null
)
