package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * offset is the cursor for the next page; it is only meaningful while has_more is true.
 */
@Serializable
data class SpaceDynamicData(
    val items: List<SpaceDynamicItem> = emptyList(),
    val has_more: Boolean = false,
    val offset: String = ""
)
