package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the payload decode as empty values.
 */
@Serializable
data class DynamicFeedData(
    // Items are decoded through a dedicated list serializer.
    @Serializable(with = DynamicItemListSerializer::class)
    val items: List<DynamicItem> = emptyList(),
    val offset: String = "",
    val has_more: Boolean = false,
    val update_baseline: String = "",
    val update_num: Int = 0
)
