/*
 * Serializable pair of start and end integers, each defaulting to zero when missing.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SkipRange(
    val start: Int = 0,
    val end: Int = 0
)
