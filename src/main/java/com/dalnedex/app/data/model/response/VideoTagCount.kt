/*
 * View, use and atten counts of a tag, 0 when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class VideoTagCount(
    val view: Int = 0,
    val use: Int = 0,
    val atten: Int = 0
)
