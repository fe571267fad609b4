/*
 * One opus major block: title, jump url, optional summary and a picture list.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class OpusMajor(
    val title: String = "",
    val jump_url: String = "",
    val summary: OpusSummary? = null,
    val pics: List<SpaceArticleCover> = emptyList()
)
