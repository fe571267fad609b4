/*
 * Decodes one page of user search results; missing keys take their defaults.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SearchUpData(
    val page: Int = 1,
    val numResults: Int = 0,
    val numPages: Int = 0,
    val result: List<SearchUpItem> = emptyList()
)
