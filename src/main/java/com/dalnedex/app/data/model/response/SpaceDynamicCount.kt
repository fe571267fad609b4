/*
 * Wraps a single count, 0 when the key is absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceDynamicCount(
    val count: Int = 0
)
