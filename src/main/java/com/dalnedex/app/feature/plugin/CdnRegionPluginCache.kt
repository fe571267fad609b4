package com.dalnedex.app.feature.plugin

import kotlinx.serialization.Serializable

/**
 * The CDN-region plugin's stored cache: the preferred CDN host by region, the location it was
 * resolved for and when it was last updated.
 */
@Serializable
data class CdnRegionPluginCache(
    val hostsByRegion: Map<String, String> = emptyMap(),
    val location: IpLocationSnapshot? = null,
    val updatedAt: Long = 0L
)
