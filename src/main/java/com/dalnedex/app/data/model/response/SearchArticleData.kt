/*
 * Decodes one page of article search results; every field defaults when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SearchArticleData(
    val page: Int = 1,
    val numResults: Int = 0,
    val numPages: Int = 0,
    val result: List<SearchArticleItem> = emptyList()
)
