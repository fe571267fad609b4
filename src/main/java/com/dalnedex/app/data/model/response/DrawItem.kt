/*
 * Serializable image source string with width and height, defaulting to empty and zero.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DrawItem(
    val src: String = "",
    val width: Int = 0,
    val height: Int = 0
)
