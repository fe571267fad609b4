/*
 * One parent area with its child areas; list defaults to empty.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class LiveAreaParent(
    val id: Int = 0,
    val name: String = "",
    val list: List<LiveAreaChild> = emptyList()
)
