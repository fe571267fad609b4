/*
 * Holds the view, like and danmaku counts of a recommended video.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RecommendStat(
    val view: Int = 0,
    val like: Int = 0,
    val danmaku: Int = 0
)
