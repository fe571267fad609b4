package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * segment holds start and end in seconds. The JSON key is upper-case UUID, and so is the property.
 */
@Serializable
data class SponsorSegment(
    val segment: List<Double> = emptyList(),
    val UUID: String = "",
    val category: String = "",
    val actionType: String = ""
)
