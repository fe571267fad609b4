package com.dalnedex.app.feature.plugin

import kotlinx.serialization.Serializable

/**
 * Config of the content filter plugin ("ad_filter"); a minViewCount of 0 keeps every view count.
 */
@Serializable
data class AdFilterConfig(
    val blockedKeywords: List<String> = emptyList(),
    val blockedUpMids: List<Long> = emptyList(),
    val blockedUpNames: List<String> = emptyList(),
    val minViewCount: Int = 0
)
