/*
 * Wraps up_list, which is decoded by DynamicPortalUpListSerializer; a missing field yields a
 * default-constructed DynamicPortalUpList.
 */
package com.dalnedex.app.data.model.response

@kotlinx.serialization.Serializable
data class DynamicPortalData(
    @kotlinx.serialization.Serializable(with = DynamicPortalUpListSerializer::class)
    val up_list: DynamicPortalUpList = DynamicPortalUpList()
)
