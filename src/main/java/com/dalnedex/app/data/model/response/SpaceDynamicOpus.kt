/*
 * An opus attachment; summary stays null and pics empty when the keys are absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceDynamicOpus(
    val title: String = "",
    val jump_url: String = "",
    val summary: SpaceDynamicOpusSummary? = null,
    val pics: List<SpaceArticleCover> = emptyList()
)
