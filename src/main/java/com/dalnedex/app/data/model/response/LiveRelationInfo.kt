/*
 * Serializable holder of a Long attention value, zero when absent during decoding.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class LiveRelationInfo(
    val attention: Long = 0
)
