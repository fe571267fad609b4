/*
 * The draw member of a dynamic's major: an id and its items.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DrawMajor(
    val id: Long = 0L,
    val items: List<DrawItem> = emptyList()
)
