/*
 * Holds a serializable list of DynamicPortalUpItem entries; a missing items field decodes to an
 * empty list.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DynamicPortalUpList(
    val items: List<DynamicPortalUpItem> = emptyList(),
)
