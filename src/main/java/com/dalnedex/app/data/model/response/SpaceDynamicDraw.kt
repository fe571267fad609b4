/*
 * Holds a serializable id and a list of items; absent fields default to zero and an empty list.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceDynamicDraw(
    val id: Long = 0,
    val items: List<SpaceDynamicDrawItem> = emptyList()
)
