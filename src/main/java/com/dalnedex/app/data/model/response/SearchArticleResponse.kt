/*
 * Serializable wrapper of a status code, a message and nullable article data, each defaulted when
 * absent from the input.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SearchArticleResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SearchArticleData? = null
)
