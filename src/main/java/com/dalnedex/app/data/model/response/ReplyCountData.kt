/*
 * Holds a single reply count, which is 0 when the key is missing.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ReplyCountData(
    val count: Int = 0
)
