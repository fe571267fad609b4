/*
 * Score and rating count; both read 0 when the key is missing.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class BangumiRating(
    val score: Float = 0f,
    val count: Int = 0
)
