package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * data is null when omitted.
 */
@Serializable
data class SearchResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SearchData? = null
)
