/*
 * Holds optional DynamicRegionItem archives; a missing archives field decodes to null, so readers
 * must handle null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DynamicRegionData(
    val archives: List<DynamicRegionItem>? = null
)
