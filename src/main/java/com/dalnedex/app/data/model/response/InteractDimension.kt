/*
 * Holds a video's width, height, rotation and sar text; missing keys decode as 0 or empty.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class InteractDimension(
    val width: Int = 0,
    val height: Int = 0,
    val rotate: Int = 0,
    val sar: String = ""
)
