/*
 * Holds one titled outline entry with nested part outlines and a timestamp.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults make every key optional; "part_outline" is the key that is read.
 */
@Serializable
data class AiOutline(
    val title: String = "",
    @SerialName(value = "part_outline")
    val partOutline: List<AiPartOutline> = emptyList(),
    val timestamp: Long = 0L
)
