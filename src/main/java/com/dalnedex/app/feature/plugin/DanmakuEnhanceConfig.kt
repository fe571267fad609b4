package com.dalnedex.app.feature.plugin

import kotlinx.serialization.Serializable

/**
 * Config of the danmaku plugin ("danmaku_enhance"); the keyword lists are kept as the text the
 * user typed.
 */
@Serializable
data class DanmakuEnhanceConfig(
    val enableFilter: Boolean = true,
    val enableHighlight: Boolean = true,
    val blockedKeywords: String = "",
    val blockedUserIds: String = "",
    val highlightKeywords: String = ""
)
