/*
 * Serializable badge with one text field that falls back to its default when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceAggregateBadge(
    val text: String = ""
)
