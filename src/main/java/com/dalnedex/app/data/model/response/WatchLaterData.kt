/*
 * Serializable payload of a count and an optional list of watch-later items.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when either field is absent.
 */
@Serializable
data class WatchLaterData(
    val count: Int = 0,
    val list: List<WatchLaterItem>? = null
)
