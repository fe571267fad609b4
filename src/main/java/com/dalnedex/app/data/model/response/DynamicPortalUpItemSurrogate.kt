/*
 * Mirrors DynamicPortalUpItem field for field, with the same defaults and a generated serializer,
 * and is visible only inside its module.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
internal data class DynamicPortalUpItemSurrogate(
    val mid: Long = 0L,
    val name: String = "",
    val face: String = "",
    val has_update: Boolean = false
)
