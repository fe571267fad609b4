/*
 * Payload with a nullable config and item list; reminder defaults to empty when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PopularSeriesOneData(
    val config: PopularSeriesConfig? = null,
    val reminder: String = "",
    val list: List<PopularItem>? = null
)
