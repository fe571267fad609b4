/*
 * A timestamp paired with its outline text; missing fields decode as 0 and empty.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class AiPartOutline(
    val timestamp: Long = 0L,
    val content: String = ""
)
