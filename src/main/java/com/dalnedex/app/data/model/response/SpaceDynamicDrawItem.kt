/*
 * Describes one serializable item by src, width and height; absent fields default to empty and
 * zero.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceDynamicDrawItem(
    val src: String = "",
    val width: Int = 0,
    val height: Int = 0
)
