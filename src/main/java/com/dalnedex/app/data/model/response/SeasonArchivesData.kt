/*
 * One page of a season's videos; meta and page stay null when omitted.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SeasonArchivesData(
    val aids: List<Long> = emptyList(),
    val archives: List<SeasonArchiveItem> = emptyList(),
    val meta: SeasonMeta? = null,
    val page: SeasonPage? = null
)
