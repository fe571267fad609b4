package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * A tab of the uploader page; items holds its sub-tabs, which have the same shape.
 */
@Serializable
data class SpaceAggregateTab(
    val title: String = "",
    val param: String = "",
    val items: List<SpaceAggregateTab> = emptyList()
)
