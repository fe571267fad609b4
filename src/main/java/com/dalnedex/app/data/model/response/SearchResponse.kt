package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Unlike SearchDefaultResponse there is no code or message; data is null when omitted.
 */
@Serializable
data class SearchResponse(
    val data: SearchData? = null
)
