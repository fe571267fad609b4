/*
 * Fields default to zero, empty or false, and JSON conversion goes through
 * DynamicPortalUpItemSerializer instead of a generated serializer.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable(with = DynamicPortalUpItemSerializer::class)
data class DynamicPortalUpItem(
    val mid: Long = 0L,
    val name: String = "",
    val face: String = "",
    val has_update: Boolean = false
)
