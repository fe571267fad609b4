/*
 * Serializable cover record; url, width and height default to empty or zero when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceArticleCover(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0
)
