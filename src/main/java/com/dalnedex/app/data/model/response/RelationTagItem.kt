/*
 * Holds one tag's id, name, count and tip; missing fields decode to zero or an empty string.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RelationTagItem(
    val tagid: Long = 0,
    val name: String = "",
    val count: Int = 0,
    val tip: String = ""
)
